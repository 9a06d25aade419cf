// Minecraft stand-in.
package net.minecraft.world.entity;

import java.util.UUID;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.world.damagesource.DamageSources;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.AABB;
import net.neoforged.neoforge.common.NeoForge;
import net.neoforged.neoforge.event.entity.EntityLeaveLevelEvent;

public class Entity {
    private final Level level;
    private final UUID uuid = UUID.randomUUID();
    private final CompoundTag persistentData = new CompoundTag();
    private int id;
    private double x, y, z;
    private boolean removed;

    public Entity(EntityType<?> type, Level level) { this.level = level; }

    public Level level() { return level; }
    public int getId() { return id; }
    public void setId(int id) { this.id = id; }
    public UUID getUUID() { return uuid; }
    public CompoundTag getPersistentData() { return persistentData; }
    /**
     * Fixed false values here, unlike Minecraft's tracked state.
     */
    public boolean isShiftKeyDown() { return false; }
    public boolean isSpectator() { return false; }
    public boolean isAlive() { return !removed; }
    public DamageSources damageSources() { return new DamageSources(); }
    /**
     * A fixed 0.6 by 1.8 box for every entity, unlike Minecraft, which sizes it by type.
     */
    public AABB getBoundingBox() { return new AABB(x - 0.3, y, z - 0.3, x + 0.3, y + 1.8, z + 0.3); }

    public void moveTo(double x, double y, double z, float yRot, float xRot) { this.x = x; this.y = y; this.z = z; }

    public double distanceToSqr(Entity o) {
        return (x - o.x) * (x - o.x) + (y - o.y) * (y - o.y) + (z - o.z) * (z - o.z);
    }

    public void discard() {
        removed = true;
        level.removeEntity(this);
        NeoForge.EVENT_BUS.post(new EntityLeaveLevelEvent(this, level));
    }
}
