/*
 * The zi_o form's kick works only while its level is frozen: it hits the nearest entity with kick
 * damage and then unfreezes the level, ending the time stop.
 */
package com.example.generichenshin.zio;

import com.example.generichenshin.compat.KrcCompat;
import com.example.generichenshin.compat.TimeclockCompat;
import com.example.generichenshin.service.KickService;

import net.minecraft.server.level.ServerPlayer;

public final class ZioKickController {
    private ZioKickController() {}

    public static boolean tryKick(ServerPlayer sp) {
        if (!"zi_o".equals(KrcCompat.getCurrentForm(sp)) || !TimeclockCompat.isTimePaused(sp.level())) return false;
        // Unlike the regular kick, it neither checks nor spends the meter and starts no ability
        // cooldown.
        KickService.hitNearest(sp, KickService.KICK_DAMAGE);
        TimeclockCompat.setTimePaused(sp.level(), false);
        return true;
    }
}
