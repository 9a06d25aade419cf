// Minecraft stand-in.
package net.minecraft.world.level.block;

public class ComparatorBlock extends Block {}
