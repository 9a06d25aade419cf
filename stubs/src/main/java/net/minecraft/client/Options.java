// Minecraft stand-in.
package net.minecraft.client;

import java.util.ArrayList;
import java.util.List;

public class Options {
    /**
     * A growable list here, where vanilla holds a KeyMapping array.
     */
    public final List<KeyMapping> keyMappings = new ArrayList<>();
    public boolean hideGui;
}
