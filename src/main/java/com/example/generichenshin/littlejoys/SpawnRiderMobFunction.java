/*
 * Loot function that rolls a chance on a server level and spawns one or more entities near the
 * loot context's ORIGIN, always returning the item stack unchanged. The codec builds instances
 * from optional fields that have defaults. apply picks the candidate list, decides how many
 * attempts to make and calls spawnOne for each one. spawnOne finds a standing spot, creates and
 * adds the entity, clears its persistence flag and registers it with LittleJoysAddonMod. apply
 * reads the size of LittleJoysAddonMod.LINKED_MOBS to stop spawning at 5.
 */
package com.example.generichenshin.littlejoys;

import com.mojang.serialization.Codec;
import com.mojang.serialization.MapCodec;
import com.mojang.serialization.codecs.RecordCodecBuilder;

import java.lang.reflect.Field;
import java.util.List;
import java.util.Optional;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.util.Mth;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.storage.loot.LootContext;
import net.minecraft.world.level.storage.loot.functions.LootItemFunction;
import net.minecraft.world.level.storage.loot.functions.LootItemFunctionType;
import net.minecraft.world.level.storage.loot.parameters.LootContextParams;
import net.minecraft.world.level.storage.loot.predicates.LootItemCondition;
import net.minecraft.world.phys.Vec3;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * 自定义战利品函数：按概率在掉落发生点（ORIGIN）附近生成实体。
 *
 * <ul>
 *   <li>仅在服务端生成实体。</li>
 *   <li>原掉落物原样返回，不做任何修改。</li>
 *   <li>生成的实体登记为 linked 实体；已登记数量达到 5 时不再生成。</li>
 * </ul>
 */
public class SpawnRiderMobFunction implements LootItemFunction {


    private static final Logger LOGGER
            = LoggerFactory.getLogger("generic_henshin_littlejoys");

    /**
     * Every field is optional: an omitted chance, count or radius defaults to 1.0, 1 or 3.0, and
     * an omitted mobs defaults to an empty list. The getter wraps a null mob back into an Optional
     * so that encoding leaves the field out.
     */
    public static final MapCodec<SpawnRiderMobFunction> CODEC = RecordCodecBuilder.mapCodec(inst -> inst.group(
            ResourceLocation.CODEC.optionalFieldOf("mob").forGetter(f -> Optional.ofNullable(f.mob)),
            ResourceLocation.CODEC.listOf().optionalFieldOf("mobs", List.of()).forGetter(f -> f.mobs),
            Codec.FLOAT .optionalFieldOf("chance", 1.00F).forGetter(f -> f.chance),
            Codec.INT   .optionalFieldOf("count", 1).forGetter(f -> f.count),
            Codec.FLOAT .optionalFieldOf("radius", 3.0F).forGetter(f -> f.radius)
    ).apply(inst, SpawnRiderMobFunction::new));

    /**
     * Null when the mob field is absent, and read only when mobs is empty.
     */
    private final ResourceLocation mob;
    private final List<ResourceLocation> mobs;
    private final float chance;
    /**
     * Upper bound on spawn attempts per successful roll; values below 1 behave as 1 because apply
     * clamps the bound with Math.max.
     */
    private final int  count;
    /**
     * Truncated to whole blocks in spawnOne, so a radius of 3.5 gives the same offsets as 3.0.
     */
    private final float radius;

    public SpawnRiderMobFunction(
            Optional<ResourceLocation> mob,
            List<ResourceLocation>     mobs,
            float chance,
            int   count,
            float radius) {
        this.mob    = mob.orElse(null);
        this.mobs   = mobs;
        this.chance = chance;
        this.count  = count;
        this.radius = radius;
    }

    @Override
    public ItemStack apply(ItemStack stack, LootContext ctx) {
        // Non-server levels return at once, so entities are only spawned on the server.
        if (!(ctx.getLevel() instanceof ServerLevel level)) return stack;

        // 仅使用战利品上下文里的 ORIGIN（掉落发生点）。
        // 没有 ORIGIN 就放弃本次刷怪，物品照常掉落。
        Vec3 origin = ctx.getParamOrNull(LootContextParams.ORIGIN);
        if (origin == null) {
            LOGGER.warn("spawn_rider_mob: LootContext 无 ORIGIN 参数，无法定位刷怪点，跳过（物品仍正常掉落）");
            return stack;
        }

        // 概率判定
        if (level.random.nextFloat() >= chance) return stack;

        // 选实体候选列表（mobs 优先于 mob）
        List<ResourceLocation> candidates = !mobs.isEmpty() ? mobs : (mob != null ? List.of(mob) : List.of());
        // Reached only when mobs is empty and mob is absent, for example a JSON entry with neither
        // field.
        if (candidates.isEmpty()) {
            LOGGER.warn("spawn_rider_mob: 既没有 mob 也没有 mobs，跳过");
            return stack;
        }

        // 生成 1..count 个随机实体，linked 实体总数达到 5 时停止
        int spawnTotal = 1 + level.random.nextInt(Math.max(1, count));
        // spawnTotal is 1 plus nextInt(count), so count 3 gives 1 to 3 attempts. The linked count
        // is rechecked before each attempt, so 3 attempts with 4 entities already linked spawn at
        // most one. An unregistered ID still uses up an attempt.
        for (int i = 0; i < spawnTotal && LittleJoysAddonMod.LINKED_MOBS.size() < 5; i++) {
            // Each attempt picks on its own, so the same ID can be chosen more than once.
            ResourceLocation chosen = candidates.get(level.random.nextInt(candidates.size()));
            // Checking containsKey first keeps an unknown ID from resolving to the registry's
            // default entity type.
            if (BuiltInRegistries.ENTITY_TYPE.containsKey(chosen)) {
                EntityType<?> type = BuiltInRegistries.ENTITY_TYPE.get(chosen);
                spawnOne(level, origin, type, radius);
            } else {
                LOGGER.warn("spawn_rider_mob: 实体类型 '{}' 未注册（KRC 未装或 ID 错误），跳过", chosen);
            }
        }

        return stack; // 返回原物品，不改变掉落物
    }

    /**
     * 在掉落发生点（事件点）附近 {@code radius} 格内找一个空气位刷出 entityType。
     * 找不到时直接跳过本次刷怪（物品仍正常掉落）。
     */
    private static void spawnOne(ServerLevel level, Vec3 origin, EntityType<?> type, float radius) {
        // 在事件点半径内随机 XZ 偏移（各 0..radius 格，可正可负），Y 取事件 Y
        int spawnX = Mth.floor(origin.x)
                + level.random.nextInt((int) radius * 2 + 1) - (int) radius;
        // Same rule as X: with radius 3 the value is floor(origin.z) + nextInt(7) - 3, giving an
        // offset from -3 to +3.
        int spawnZ = Mth.floor(origin.z)
                + level.random.nextInt((int) radius * 2 + 1) - (int) radius;
        int spawnY = Mth.floor(origin.y);

        // Both searches below move this mutable position in place, so the downward search starts
        // where the upward one stopped.
        BlockPos.MutableBlockPos spawnPos = new BlockPos.MutableBlockPos(spawnX, spawnY, spawnZ);
        boolean foundAir = false;
        // Checks the start block and up to 23 blocks above it (Y to Y+23), so an origin buried in
        // solid blocks can climb out to air.
        for (int i = 0; i < 24; i++) {
            if (level.getBlockState(spawnPos).isAir()) { foundAir = true; break; }
            spawnPos.move(Direction.UP);
        }
        if (!foundAir) {
            LOGGER.warn("spawn_rider_mob: 事件点 {} 附近 24 格内找不到空气位，跳过刷怪", origin);
            return;
        }

        // 若当前格不是「空气且下方非空气」的落脚点，继续下移，最多 24 格
        for (int i = 0; i < 24; i++) {
            // If 24 more steps find no air over a non-air block, the entity is still placed
            // wherever the descent stopped.
            BlockState cur = level.getBlockState(spawnPos);
            BlockState below = level.getBlockState(spawnPos.below());
            // A standable spot is air resting on a non-air block. If the upward search already
            // stopped on such a spot, the entity stays there without moving.
            if (cur.isAir() && !below.isAir()) break;
            spawnPos.move(Direction.DOWN);
        }

        // 创建实体
        Entity entity = type.create(level);
        // If create yields no entity, nothing is added to the world or registered.
        if (entity == null) {
            LOGGER.warn("spawn_rider_mob: 无法创建实体 '{}'", type.getDescriptionId());
            return;
        }

        // 设置位置和朝向
        entity.moveTo(spawnPos.getX() + 0.5, spawnPos.getY(), spawnPos.getZ() + 0.5,
                level.random.nextFloat() * 360.0F, 0.0F);

        // 加入世界
        level.addFreshEntity(entity);

        // 清除持久化标记，让实体可按正常规则消失
        if (entity instanceof Mob mob) {
            // Reflection on the private persistenceRequired field; any failure is swallowed and
            // leaves the flag as it was.
            try {
                Field f = Mob.class.getDeclaredField("persistenceRequired");
                f.setAccessible(true);
                f.setBoolean(mob, false);
            } catch (Throwable ignored) {}
        }

        // 登记为 linked 实体
        LittleJoysAddonMod.registerLinkedMob(entity);

        LOGGER.debug("spawn_rider_mob: 已在 {} 生成 '{}'", spawnPos, type.getDescriptionId());
    }

    @Override
    public LootItemFunctionType<? extends LootItemFunction> getType() {
        // Ties this function to its type registered in LittleJoysLootFunctions.
        return LittleJoysLootFunctions.SPAWN_RIDER_MOB.get();
    }

    @Override
    public List<LootItemCondition> getConditions() {
        // 函数本身不内嵌条件
        return List.of();
    }

}
