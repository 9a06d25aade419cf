/*
 * Mixin that injects at the head of the target overlay's render and, only while
 * ClientGameEvents.isKickModeLocal() is true, replaces its output with a single bar. The bar is
 * drawn from the player's ABILITY_METER and MAX_ABILITY_METER attributes. The injector decides
 * whether to cancel, and gh$drawAbilityBar does the drawing and swallows its own errors. The
 * original render still runs outside that mode, when there is no local player, or when the
 * injector itself throws.
 */
package com.example.generichenshin.mixin;

import com.example.generichenshin.client.ClientGameEvents;
import com.kelco.kamenridercraft.client.gui.overlays.AbilityHudOverlay;
import com.kelco.kamenridercraft.world.attribute.Attributes;
import com.mojang.blaze3d.systems.RenderSystem;

import net.minecraft.client.DeltaTracker;
import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.ai.attributes.AttributeInstance;
import net.minecraft.world.entity.player.Player;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

/**
 * 通用模式（ClientGameEvents.isKickModeLocal）下接管 KRC 的 AbilityHudOverlay.render。
 *
 * 在 render HEAD 判通用模式：只画 49×5 能量条（共用 KRC action_meter_* 贴图），
 * 然后 cancel 原渲染；hideGui / 观察者时直接 cancel。
 *
 * {@code require = 0}：目标类/方法不存在时 mixin 跳过；方法体内再 try/catch 兜底。
 */
@Mixin(targets = "com.kelco.kamenridercraft.client.gui.overlays.AbilityHudOverlay", remap = false)
public class AbilityHudOverlayMixin {


    /**
     * Both textures are 49×5, and the blit sizes below are written for exactly those dimensions.
     */
    private static final ResourceLocation GH_UNFILLED_ACTION_BAR =
            ResourceLocation.fromNamespaceAndPath("kamenridercraft",
                    "textures/gui/hud/action_meter_background.png");
    private static final ResourceLocation GH_FILLED_ACTION_BAR =
            ResourceLocation.fromNamespaceAndPath("kamenridercraft",
                    "textures/gui/hud/action_meter_progress.png");

    @Inject(method = "render", at = @At("HEAD"), cancellable = true, require = 0)
    private void gh$renderBarOnlyInGenericMode(
            GuiGraphics gfx,
            DeltaTracker deltaTracker,
            CallbackInfo ci) {
        try {
            // Outside that mode the method returns without cancelling, so the target renders as
            // normal.
            if (!ClientGameEvents.isKickModeLocal()) return;
            Minecraft mc = Minecraft.getInstance();
            Player player = mc.player;
            // With no local player nothing is cancelled either, and the original render runs.
            if (player == null) return;
            // 通用模式下 hideGui / 观察者时隐藏 KRC 槽
            if (mc.options.hideGui || player.isSpectator()) { ci.cancel(); return; }
            gh$drawAbilityBar(gfx, player);
            // Cancelling after drawing keeps the target from drawing its own HUD as well. Because
            // the draw helper catches its own exceptions, this line is reached even when drawing
            // fails.
            ci.cancel();
        } catch (Throwable ignored) {
            // 出错时不 cancel，交回 KRC 原渲染
        }
    }

    // ── 渲染主体（方法体内 catch Throwable，异常不冒泡）───

    private static void gh$drawAbilityBar(GuiGraphics gfx,
                                          Player player) {
        try {
            AttributeInstance maxAttr = player.getAttribute(
                    Attributes.MAX_ABILITY_METER);
            AttributeInstance meterAttr = player.getAttribute(
                    Attributes.ABILITY_METER);
            // Missing attributes or a non-positive maximum draw nothing. The caller still cancels,
            // so the HUD area stays blank rather than falling back to the original.
            if (maxAttr == null || meterAttr == null) return;
            int maxValue = (int) maxAttr.getValue();
            int currentValue = (int) meterAttr.getValue();
            if (maxValue <= 0) return;

            // The fill is the meter ratio scaled to 49 pixels and truncated: current 30 of max 100
            // gives 49 × 0.3 = 14.7, so 14 pixels. The clamp below keeps a negative current at 0.
            int progress = (int) (49 * Math.min((double) currentValue / maxValue, 1.0));
            progress = Math.max(0, Math.min(49, progress));

            // The bar's right edge sits at 40.5% of the GUI width and its bottom edge at 65% of
            // the height; a 480-wide GUI gives xPos = 194 - 49 = 145.
            int xPos = (int) (gfx.guiWidth() * 0.405) - 49;
            int yPos = (int) (gfx.guiHeight() * 0.65) - 5;

            RenderSystem.enableBlend();
            if (AbilityHudOverlay.shouldShowAbilityMeter(player)) {
                // 底：满长原图
                gfx.blit(GH_UNFILLED_ACTION_BAR, xPos, yPos, 0, 0, 49, 5, 49, 5);
                // 填（currentValue>0）：progress 像素长
                if (currentValue > 0) {
                    // Drawing progress pixels of the 49-wide texture shows only its left part, so
                    // the fill grows from left to right.
                    gfx.blit(GH_FILLED_ACTION_BAR, xPos, yPos, 0, 0, progress, 5, 49, 5);
                }
            }
        } catch (Throwable e) {}
    }

}
