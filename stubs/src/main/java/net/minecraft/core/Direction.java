// Minecraft stand-in.
package net.minecraft.core;

/**
 * Only DOWN and UP exist here; Minecraft has six directions.
 */
public enum Direction {
    DOWN(-1), UP(1);

    final int stepY;

    Direction(int stepY) { this.stepY = stepY; }
}
