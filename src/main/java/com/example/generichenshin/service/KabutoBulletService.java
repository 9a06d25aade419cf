/*
 * Kabuto's bullet time works when the player's current form is kabuto and no ability cooldown
 * remains. It grants a strong speed effect, records clock_up as the used ability and starts the
 * cooldown.
 */
package com.example.generichenshin.service;

import com.example.generichenshin.compat.KrcCompat;
import com.example.generichenshin.kabuto.KrcKabutoCompat;

import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.effect.MobEffects;

public final class KabutoBulletService {
    /**
     * 200 ticks is ten seconds at the normal 20 ticks per second.
     */
    public static final int BULLET_TIME_TICKS = 200;
    /**
     * Amplifier 4 is Speed level V, since levels count from amplifier 0.
     */
    public static final int SPEED_AMPLIFIER = 4;
    public static final int COOLDOWN_TICKS = 400;

    private KabutoBulletService() {}

    public static boolean tryBulletTime(ServerPlayer sp) {
        if (!"kabuto".equals(getCurrentFormRegName(sp)) || KrcCompat.getAbilityCooldown(sp) > 0) return false;
        sp.addEffect(new MobEffectInstance(MobEffects.MOVEMENT_SPEED, BULLET_TIME_TICKS, SPEED_AMPLIFIER));
        KrcKabutoCompat.setUsedAbility(sp, "clock_up");
        // The cooldown uses the same timestamp as kicks in KickService, so a recent kick blocks
        // bullet time, and bullet time blocks kicks for 400 ticks.
        KrcCompat.startAbility(sp, COOLDOWN_TICKS);
        return true;
    }

    public static String getCurrentFormRegName(ServerPlayer sp) {
        return KrcCompat.getCurrentForm(sp);
    }
}
