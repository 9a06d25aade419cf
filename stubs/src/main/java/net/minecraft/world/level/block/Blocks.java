// Minecraft stand-in.
package net.minecraft.world.level.block;

/**
 * Only AIR is defined here, unlike Minecraft's Blocks, which holds every vanilla block.
 */
public final class Blocks { public static final Block AIR = new AirBlock(); }
