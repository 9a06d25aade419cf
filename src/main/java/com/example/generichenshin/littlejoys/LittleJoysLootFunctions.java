/*
 * Declares the mod's loot-function registry entries; nothing is created until the register is
 * attached to the mod bus and the loader runs registration.
 */
package com.example.generichenshin.littlejoys;

import com.example.generichenshin.GenericHenshinMod;

import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.world.level.storage.loot.functions.LootItemFunctionType;
import net.neoforged.neoforge.registries.DeferredHolder;
import net.neoforged.neoforge.registries.DeferredRegister;

public final class LittleJoysLootFunctions {
    public static final DeferredRegister<LootItemFunctionType<?>> LOOT_FUNCTION_TYPES =
            DeferredRegister.create(BuiltInRegistries.LOOT_FUNCTION_TYPE, GenericHenshinMod.MODID);

    /**
     * Registered as generic_henshin:spawn_rider_mob, the id that loot tables use in their function
     * field; the type decodes its entries with SpawnRiderMobFunction.CODEC.
     */
    public static final DeferredHolder<LootItemFunctionType<?>, LootItemFunctionType<SpawnRiderMobFunction>> SPAWN_RIDER_MOB =
            LOOT_FUNCTION_TYPES.register("spawn_rider_mob", () -> new LootItemFunctionType<>(SpawnRiderMobFunction.CODEC));

    private LittleJoysLootFunctions() {}
}
