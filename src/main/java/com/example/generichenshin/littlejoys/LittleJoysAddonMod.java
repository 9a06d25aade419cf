/*
 * Sets up the LittleJoys addon: it registers the loot-function register on the mod bus and keeps a
 * thread-safe set of mobs created by the spawn_rider_mob function. Entities enter the set through
 * registerLinkedMob and leave it when the level fires its leave event for them.
 */
package com.example.generichenshin.littlejoys;

import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

import net.minecraft.world.entity.Entity;
import net.neoforged.bus.api.IEventBus;
import net.neoforged.neoforge.common.NeoForge;
import net.neoforged.neoforge.event.entity.EntityLeaveLevelEvent;

public final class LittleJoysAddonMod {
    /** Mobs spawned by spawn_rider_mob, while in their level. */
    public static final Set<Entity> LINKED_MOBS = ConcurrentHashMap.newKeySet();

    public LittleJoysAddonMod(IEventBus modBus) {
        LittleJoysLootFunctions.LOOT_FUNCTION_TYPES.register(modBus);
        NeoForge.EVENT_BUS.addListener(LittleJoysAddonMod::onEntityLeave);
    }

    public static void registerLinkedMob(Entity entity) {
        LINKED_MOBS.add(entity);
    }

    /**
     * Removing an entity that was never linked has no effect.
     */
    private static void onEntityLeave(EntityLeaveLevelEvent event) {
        LINKED_MOBS.remove(event.getEntity());
    }
}
