package com.example.generichenshin.compat;

import net.minecraft.world.level.Level;

/** Time is stopped when the level's tick-rate manager is frozen. */
public final class TimeclockCompat {
    private TimeclockCompat() {}

    public static boolean isTimePaused(Level level) {
        return level.tickRateManager().isFrozen();
    }

    public static void setTimePaused(Level level, boolean paused) {
        level.tickRateManager().setFrozen(paused);
    }
}
