// Minecraft stand-in.
package net.minecraft.world.level;

import java.util.*;
import java.util.function.Predicate;
import net.minecraft.core.BlockPos;
import net.minecraft.util.RandomSource;
import net.minecraft.world.TickRateManager;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.phys.AABB;

public class Level {
    /**
     * Fixed seed 0, unlike Minecraft's seeded random.
     */
    public final RandomSource random = RandomSource.create(0L);
    private final Map<BlockPos, BlockState> blocks = new HashMap<>();
    private final Map<Integer, Entity> entities = new LinkedHashMap<>();
    private final TickRateManager tickRateManager = new TickRateManager();
    private int nextEntityId = 1;
    private long gameTime;

    public BlockState getBlockState(BlockPos pos) { return blocks.getOrDefault(pos, Blocks.AIR.defaultBlockState()); }
    public Entity getEntity(int id) { return entities.get(id); }
    public void removeEntity(Entity entity) { entities.remove(entity.getId()); }
    /**
     * True only for a plain Level, unlike Minecraft, which stores the side as a field.
     */
    public boolean isClientSide() { return getClass() == Level.class; }
    public long getGameTime() { return gameTime; }
    public void setGameTime(long gameTime) { this.gameTime = gameTime; }
    public TickRateManager tickRateManager() { return tickRateManager; }

    public boolean setBlockAndUpdate(BlockPos pos, BlockState state) { blocks.put(pos.immutable(), state); return true; }

    public boolean addFreshEntity(Entity entity) {
        entity.setId(nextEntityId++);
        entities.put(entity.getId(), entity);
        return true;
    }

    public <T extends Entity> List<T> getEntitiesOfClass(Class<T> type, AABB box, Predicate<? super T> filter) {
        return entities.values().stream().filter(type::isInstance).map(type::cast)
                .filter(e -> e.getBoundingBox().intersects(box) && filter.test(e)).toList();
    }
}
