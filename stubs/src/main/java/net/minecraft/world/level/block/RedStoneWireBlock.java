// Minecraft stand-in.
package net.minecraft.world.level.block;

/**
 * Empty body here, with no power or side properties, unlike Minecraft's redstone wire.
 */
public class RedStoneWireBlock extends Block {}
