/*
 * Records in the player's persistent data the name of the last Kabuto ability used; an unset entry
 * reads as an empty string.
 */
package com.example.generichenshin.kabuto;

import net.minecraft.world.entity.player.Player;

public final class KrcKabutoCompat {
    private static final String USED_ABILITY = "generic_henshin.kabuto_used_ability";

    private KrcKabutoCompat() {}

    public static String getUsedAbility(Player player) {
        return player.getPersistentData().getString(USED_ABILITY);
    }

    public static void setUsedAbility(Player player, String ability) {
        player.getPersistentData().putString(USED_ABILITY, ability);
    }
}
