// Minecraft stand-in.
package net.minecraft.world;

public class TickRateManager {
    private boolean frozen;

    public boolean isFrozen() { return frozen; }
    public void setFrozen(boolean frozen) { this.frozen = frozen; }
}
