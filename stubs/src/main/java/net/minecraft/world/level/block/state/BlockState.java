// Minecraft stand-in.
package net.minecraft.world.level.block.state;

import net.minecraft.world.level.block.*;

/**
 * A state holds only its block here, with no property values, unlike Minecraft's.
 */
public record BlockState(Block getBlock) {
    public boolean isAir() { return getBlock instanceof AirBlock; }
    public boolean hasBlockEntity() { return getBlock instanceof EntityBlock; }
}
