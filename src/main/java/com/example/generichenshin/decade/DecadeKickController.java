/*
 * Decade's kick runs when the player's current form is decade, no ability cooldown remains and the
 * meter holds enough. It then damages every living entity within REACH, not only the nearest.
 */
package com.example.generichenshin.decade;

import com.example.generichenshin.compat.KrcCompat;
import com.example.generichenshin.service.KickService;

import net.minecraft.server.level.ServerPlayer;

public final class DecadeKickController {
    public static final double REACH = 6.0;

    private DecadeKickController() {}

    public static boolean tryKick(ServerPlayer sp) {
        if (!"decade".equals(KrcCompat.getCurrentForm(sp)) || KrcCompat.getAbilityCooldown(sp) > 0 || !KickService.hasKickEnergy(sp)) {
            return false;
        }
        // Each target takes KICK_DAMAGE, but the meter is charged and the cooldown started only
        // once, however many entities are hit.
        KickService.targetsInReach(sp, REACH).forEach(target -> target.hurt(sp.damageSources().playerAttack(sp), KickService.KICK_DAMAGE));
        KickService.spendKick(sp);
        return true;
    }
}
