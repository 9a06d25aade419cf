/*
 * Server-side melee for transformed players in kick mode. Kick mode is a per-player flag in
 * HenshinConfig, switched by toggleKickMode. doPunch and doKick check it along with the
 * transformation and the equipment lock, then hit the closest living entity within REACH. Kicks
 * also need KICK_COST from the ability meter and no running ability cooldown; spendKick deducts
 * the cost and starts that cooldown. The public helpers are shared with the form-specific kick
 * controllers, and each action returns a message to show, or null when there is nothing to say.
 */
package com.example.generichenshin.service;

import com.example.generichenshin.compat.KrcCompat;
import com.example.generichenshin.config.HenshinConfig;
import com.kelco.kamenridercraft.world.attribute.Attributes;

import java.util.Comparator;
import java.util.List;

import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.ai.attributes.AttributeInstance;

public final class KickService {
    public static final float PUNCH_DAMAGE = 6.0F;
    public static final float KICK_DAMAGE = 12.0F;
    public static final double REACH = 3.0;
    public static final double KICK_COST = 20.0;
    public static final int KICK_COOLDOWN_TICKS = 40;

    private KickService() {}

    /**
     * The new state is the inverse of the stored flag and does not depend on anything the client
     * sends.
     */
    public static Component toggleKickMode(ServerPlayer sp) {
        boolean on = !HenshinConfig.kickMode(sp.getUUID());
        HenshinConfig.setKickMode(sp.getUUID(), on);
        return Component.translatable(on ? "message.generic_henshin.kick_mode_on" : "message.generic_henshin.kick_mode_off");
    }

    public static Component doPunch(ServerPlayer sp) {
        // Not being transformed, or having kick mode off, returns null quietly, so the click
        // produces no message.
        if (!KrcCompat.isTransformed(sp) || !HenshinConfig.kickMode(sp.getUUID())) return null;
        if (HenshinService.isEquipLocked(sp)) return Component.translatable("message.generic_henshin.penalty_equip_lock");
        hitNearest(sp, PUNCH_DAMAGE);
        return null;
    }

    public static Component doKick(ServerPlayer sp) {
        if (!KrcCompat.isTransformed(sp) || !HenshinConfig.kickMode(sp.getUUID())) return null;
        if (HenshinService.isEquipLocked(sp)) return Component.translatable("message.generic_henshin.penalty_equip_lock");
        // Checks run in this order, so a locked player sees the lock message even during a
        // cooldown, and a player on cooldown with an empty meter sees the cooldown message.
        if (KrcCompat.getAbilityCooldown(sp) > 0) return Component.translatable("message.generic_henshin.kick_cooldown");
        if (!hasKickEnergy(sp)) return Component.translatable("message.generic_henshin.energy_insufficient");
        hitNearest(sp, KICK_DAMAGE);
        spendKick(sp);
        return null;
    }

    public static boolean hasKickEnergy(ServerPlayer sp) {
        // The meter must hold at least KICK_COST: 20 passes, 19 does not.
        return sp.getAttribute(Attributes.ABILITY_METER).getValue() >= KICK_COST;
    }

    /**
     * Example: a meter at 100 drops to 80 and the cooldown ends 40 ticks later, so a second kick
     * within those ticks is refused.
     */
    public static void spendKick(ServerPlayer sp) {
        AttributeInstance meter = sp.getAttribute(Attributes.ABILITY_METER);
        meter.setBaseValue(meter.getValue() - KICK_COST);
        KrcCompat.startAbility(sp, KICK_COOLDOWN_TICKS);
    }

    /** Nearest first. */
    public static List<LivingEntity> targetsInReach(ServerPlayer sp, double reach) {
        // Searches the player's bounding box grown by reach on every side, leaves out the player
        // and dead entities, and sorts by squared distance, which gives the same order as true
        // distance.
        return sp.level().getEntitiesOfClass(LivingEntity.class, sp.getBoundingBox().inflate(reach), e -> e != sp && e.isAlive())
                .stream().sorted(Comparator.comparingDouble(sp::distanceToSqr)).toList();
    }

    public static void hitNearest(ServerPlayer sp, float damage) {
        // Hits nothing when the list is empty; otherwise only the closest entity takes the damage,
        // as a player attack.
        targetsInReach(sp, REACH).stream().findFirst().ifPresent(target -> target.hurt(sp.damageSources().playerAttack(sp), damage));
    }
}
