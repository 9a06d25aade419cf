// Minecraft stand-in.
package net.minecraft.client;

public class KeyMapping {
    private final String name;
    private boolean down;
    private int clickCount;

    public KeyMapping(String name, int keyCode, String category) { this.name = name; }
    public String getName() { return name; }

    /**
     * Counts presses here; Minecraft counts clicks only in click().
     */
    public void setDown(boolean down) { if (down && !this.down) clickCount++; this.down = down; }

    public boolean consumeClick() { if (clickCount == 0) return false; clickCount--; return true; }
}
