/*
 * Server-side transformation state: a selected form and an equipment-lock deadline are kept in the
 * player's persistent data, while the current form lives in KrcCompat. handleSwitchRequest chooses
 * which rider the next transform uses. transform toggles between that rider and the untransformed
 * state and starts the rider's lock time, and isEquipLocked lets other services refuse actions
 * until the lock ends. saveWeapons separately moves the main-hand item into or out of an in-memory
 * store.
 */
package com.example.generichenshin.service;

import com.example.generichenshin.compat.KrcCompat;
import com.example.generichenshin.config.HenshinTimingConfig;

import java.util.Locale;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.item.ItemStack;

public final class HenshinService {
    private static final String SELECTED_FORM = "generic_henshin.selected_form";
    private static final String EQUIP_LOCK_END = "generic_henshin.equip_lock_end";
    /**
     * Stashed items live only in memory, keyed by player UUID, so they are gone once the server
     * process ends; the map holds one stack per player.
     */
    private static final Map<UUID, ItemStack> SAVED_WEAPONS = new ConcurrentHashMap<>();

    private HenshinService() {}

    public static void handleSwitchRequest(ServerPlayer sp, String formId) {
        // Lower-cased with the root locale, so Kuuga and KUUGA both match the kuuga key whatever
        // the system language.
        String form = formId.toLowerCase(Locale.ROOT);
        if (!HenshinTimingConfig.all().containsKey(form)) return;
        sp.getPersistentData().putString(SELECTED_FORM, form);
        // While the player is transformed the switch takes effect at once; otherwise it only
        // changes what the next transform uses.
        if (KrcCompat.isTransformed(sp)) KrcCompat.setCurrentForm(sp, form);
    }

    public static Component transform(ServerPlayer sp) {
        if (KrcCompat.isTransformed(sp)) {
            // Untransforming leaves the selected form in place, so the next press transforms
            // straight back into it.
            KrcCompat.setCurrentForm(sp, "");
            return Component.translatable("message.generic_henshin.henshin_off");
        }
        String form = sp.getPersistentData().getString(SELECTED_FORM);
        if (form.isEmpty()) return Component.translatable("message.generic_henshin.no_form");
        KrcCompat.setCurrentForm(sp, form);
        // The lock runs from now for the rider's lockTicks: transforming at tick 0 with a
        // lockTicks of 85 keeps isEquipLocked true through tick 84.
        long lockEnd = sp.level().getGameTime() + HenshinTimingConfig.rider(form).lockTicks();
        sp.getPersistentData().putLong(EQUIP_LOCK_END, lockEnd);
        return Component.translatable("message.generic_henshin.henshin", form);
    }

    /**
     * Strict comparison: the player is locked while the game time is below the stored end and free
     * from the end tick itself. With no stored end the value reads as 0, so the player is not
     * locked at any non-negative game time.
     */
    public static boolean isEquipLocked(ServerPlayer sp) {
        return sp.level().getGameTime() < sp.getPersistentData().getLong(EQUIP_LOCK_END);
    }

    /**
     * With something in the main hand, it stores that stack and empties the hand. With an empty
     * hand, it puts the stored stack back, or returns null when none is stored.
     */
    public static Component saveWeapons(ServerPlayer sp) {
        ItemStack held = sp.getMainHandItem();
        if (!held.isEmpty()) {
            SAVED_WEAPONS.put(sp.getUUID(), held);
            sp.setItemSlot(EquipmentSlot.MAINHAND, ItemStack.EMPTY);
            return Component.translatable("message.generic_henshin.weapons_saved");
        }
        // remove both fetches and clears the entry, so a second restore finds nothing.
        ItemStack saved = SAVED_WEAPONS.remove(sp.getUUID());
        if (saved == null) return null;
        sp.setItemSlot(EquipmentSlot.MAINHAND, saved);
        return Component.translatable("message.generic_henshin.weapons_restored");
    }
}
