/*
 * Stores a player's current form and ability timing as entries in the player's persistent NBT
 * data, and derives elapsed and remaining ticks from the level's game time. An empty form string
 * means not transformed, which is also what a missing entry reads as. startAbility writes both
 * timestamps at once, and getAbilityTick and getAbilityCooldown read them back against the current
 * game time.
 */
package com.example.generichenshin.compat;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.world.entity.player.Player;

public final class KrcCompat {
    private static final String FORM = "generic_henshin.form";
    private static final String ABILITY_START = "generic_henshin.ability_start";
    private static final String COOLDOWN_END = "generic_henshin.ability_cooldown_end";

    private KrcCompat() {}

    public static String getCurrentForm(Player player) {
        return player.getPersistentData().getString(FORM);
    }

    public static void setCurrentForm(Player player, String form) {
        player.getPersistentData().putString(FORM, form);
    }

    public static boolean isTransformed(Player player) {
        return !getCurrentForm(player).isEmpty();
    }

    /**
     * Ticks since the last startAbility. With no recorded start the stored value reads as 0, so
     * this equals the game time itself.
     */
    public static long getAbilityTick(Player player) {
        return player.level().getGameTime() - player.getPersistentData().getLong(ABILITY_START);
    }

    /**
     * Clamped at zero: after startAbility(player, 40) at tick 1000, this returns 20 at tick 1020
     * and 0 from tick 1040 onward.
     */
    public static long getAbilityCooldown(Player player) {
        return Math.max(0L, player.getPersistentData().getLong(COOLDOWN_END) - player.level().getGameTime());
    }

    public static void startAbility(Player player, int cooldownTicks) {
        CompoundTag data = player.getPersistentData();
        long now = player.level().getGameTime();
        data.putLong(ABILITY_START, now);
        data.putLong(COOLDOWN_END, now + cooldownTicks);
    }
}
