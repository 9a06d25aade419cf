/*
 * The zi_o form's time stop freezes the tick rate of the player's whole level, not only nearby
 * entities.
 */
package com.example.generichenshin.service;

import com.example.generichenshin.compat.KrcCompat;
import com.example.generichenshin.compat.TimeclockCompat;

import net.minecraft.server.level.ServerPlayer;

public final class ZioTimeStopService {
    private ZioTimeStopService() {}

    public static boolean triggerTimeStop(ServerPlayer sp) {
        // Returns false without any change if time is already frozen, so repeated presses do not
        // stack.
        if (!"zi_o".equals(KrcCompat.getCurrentForm(sp)) || TimeclockCompat.isTimePaused(sp.level())) return false;
        TimeclockCompat.setTimePaused(sp.level(), true);
        return true;
    }
}
