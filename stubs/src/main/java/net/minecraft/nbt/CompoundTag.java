// Minecraft stand-in.
package net.minecraft.nbt;

import java.util.HashMap;
import java.util.Map;

public class CompoundTag {
    private final Map<String, Object> values = new HashMap<>();

    public String getString(String key) { return values.get(key) instanceof String s ? s : ""; }
    public void putString(String key, String value) { values.put(key, value); }
    public long getLong(String key) { return values.get(key) instanceof Long l ? l : 0L; }
    public void putLong(String key, long value) { values.put(key, value); }
}
