// Minecraft stand-in: no renderer is rebuilt, so it does nothing.
package com.mojang.blaze3d.systems;

public final class RenderSystem {
    public static void enableBlend() {}
}
