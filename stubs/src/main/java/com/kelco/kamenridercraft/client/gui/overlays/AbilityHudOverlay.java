// Kamen Rider Craft stand-in.
package com.kelco.kamenridercraft.client.gui.overlays;

import com.kelco.kamenridercraft.world.attribute.Attributes;
import net.minecraft.client.DeltaTracker;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.world.entity.player.Player;

public class AbilityHudOverlay {
    public static boolean shouldShowAbilityMeter(Player player) {
        return player.getAttribute(Attributes.MAX_ABILITY_METER).getValue() > 0;
    }

    public void render(GuiGraphics graphics, DeltaTracker deltaTracker) {}
}
