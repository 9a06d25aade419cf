/*
 * Server-side handlers for the form-switch, action and combat packets, each of which defers its
 * work to the main thread through ctx.enqueueWork before touching the player. handleAction maps
 * action strings to service calls and lets special abilities claim punch and kick presses first.
 * Every service reply goes through send, which drops null replies and three specific message keys.
 * handleMightyCombat reuses handleAction by turning its numeric attack type into a punch or kick
 * request.
 */
package com.example.generichenshin.network;

import com.example.generichenshin.GenericHenshinMod;
import com.example.generichenshin.compat.KrcCompat;
import com.example.generichenshin.compat.TimeclockCompat;
import com.example.generichenshin.config.HenshinConfig;
import com.example.generichenshin.decade.DecadeKickController;
import com.example.generichenshin.kabuto.KrcKabutoCompat;
import com.example.generichenshin.service.HenshinService;
import com.example.generichenshin.service.KabutoBulletService;
import com.example.generichenshin.service.KickService;
import com.example.generichenshin.service.ZioTimeStopService;
import com.example.generichenshin.zio.ZioKickController;

import net.minecraft.network.chat.Component;
import net.minecraft.network.chat.contents.TranslatableContents;
import net.minecraft.server.level.ServerPlayer;
import net.neoforged.neoforge.network.handling.IPayloadContext;

/**
 * 服务端收包分发（切换形态 / 按键动作）。处理逻辑放到主线程执行。
 */
public final class ServerPayloadHandler {

    private ServerPayloadHandler() {}

    public static void handleFormSwitch(FormSwitchRequestPacket pkt, IPayloadContext ctx) {
        ctx.enqueueWork(() -> {
            // Senders that are not a ServerPlayer are ignored without any reply.
            if (ctx.player() instanceof ServerPlayer sp) HenshinService.handleSwitchRequest(sp, pkt.formId());
        });
    }

    public static void handleAction(ActionRequestPacket pkt, IPayloadContext ctx) {
        ctx.enqueueWork(() -> {
            if (!(ctx.player() instanceof ServerPlayer sp)) return;
            // Action strings that match no case do nothing.
            switch (pkt.action()) {
                case "transform" -> send(sp, HenshinService.transform(sp));
                case "save"      -> send(sp, HenshinService.saveWeapons(sp));
                case "kickmode"  -> send(sp, KickService.toggleKickMode(sp));
                case "punch"     -> {
                    // Zio 时停优先：触发则独占本次按键
                    if (ZioTimeStopService.triggerTimeStop(sp)) return;
                    // 其次 Kabuto 弹丸时间：触发则独占本次按键
                    if (KabutoBulletService.tryBulletTime(sp)) return;
                    // Reached only when neither ability took the press, and the punch result is
                    // then sent as a message.
                    send(sp, KickService.doPunch(sp));
                }
                case "kick"      -> {
                    // Zio 踢击：触发则独占本次按键
                    if (ZioKickController.tryKick(sp)) return;
                    // Decade 踢击：须在 doKick 之前拦截，触发则独占本次按键
                    if (DecadeKickController.tryKick(sp)) return;
                    // 诊断：记录 kick 包到达时刻 + 当前状态（仅 debug 开启时）
                    logKickDiagnostics(sp);
                    // The ordinary kick runs only after both controllers have declined it.
                    send(sp, KickService.doKick(sp));
                }
            }
        });
    }

    public static void handleMightyCombat(MightyCombatPacket pkt, IPayloadContext ctx) {
        // Attack types other than 0 and 1 are ignored. The re-entered handleAction enqueues its
        // own work, so this method needs no thread hop of its own.
        if (pkt.attackType() == 0) handleAction(new ActionRequestPacket("punch"), ctx);
        else if (pkt.attackType() == 1) handleAction(new ActionRequestPacket("kick"), ctx);
    }

    /** debug 开启时记录 kick 包到达+状态；关闭时跳过各项查询。异常一律忽略。 */
    private static void logKickDiagnostics(ServerPlayer sp) {
        try {
            // The log call uses info level but is gated on debug being enabled, so with debug off
            // none of the compat lookups run.
            if (!GenericHenshinMod.LOGGER.isDebugEnabled()) return;
            GenericHenshinMod.LOGGER.info(
                    "[KickDiag] kick: beltForm={} paused={} cooldown={} tick={} used='{}' kickMode={} transformed={}",
                    KabutoBulletService.getCurrentFormRegName(sp),
                    TimeclockCompat.isTimePaused(sp.level()),
                    KrcCompat.getAbilityCooldown(sp),
                    KrcCompat.getAbilityTick(sp),
                    KrcKabutoCompat.getUsedAbility(sp),
                    HenshinConfig.kickMode(sp.getUUID()),
                    KrcCompat.isTransformed(sp));
        } catch (Throwable ignored) { }
    }

    /**
     * 发送系统消息，但吞掉「踢击冷却」「能量不足」「装备锁定」三条提示消息。其余消息照常发送。
     */
    private static void send(ServerPlayer sp, Component msg) {
        // A null reply sends nothing.
        if (msg == null) return;
        if (msg.getContents() instanceof TranslatableContents tc) {
            String key = tc.getKey();
            // Keys are compared exactly, and only translatable messages are filtered, so literal
            // text with the same wording is still sent.
            if ("message.generic_henshin.kick_cooldown".equals(key)
                    || "message.generic_henshin.energy_insufficient".equals(key)
                    || "message.generic_henshin.penalty_equip_lock".equals(key)) return;
        }
        sp.sendSystemMessage(msg);
    }
}
