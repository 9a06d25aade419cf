/*
 * Holds per-rider transformation timings, each an animation id plus seconds until armor appears
 * and seconds of lock, built on first access from built-in defaults overlaid by a shared config
 * object. The load, guarded by a volatile flag and a class lock, merges that object's riders
 * section, or a legacy file's when the current one is absent or empty. It then writes the full
 * merged table back and removes the legacy file. rider and all both trigger the load before
 * reading the map, and all returns a copy.
 */
package com.example.generichenshin.config;

import com.example.generichenshin.GenericHenshinMod;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.nio.file.Files;
import java.nio.file.Path;
import java.util.LinkedHashMap;
import java.util.Map;

public final class HenshinTimingConfig {
    /**
     * Immutable record; seconds are stored as given and converted to game ticks at 20 per second
     * only when asked.
     */
    public static final class RiderTiming {
        private final String animationId;
        private final double armorAppearSeconds;
        private final double lockSeconds;

        RiderTiming(String animationId, double armorAppearSeconds, double lockSeconds) {
            this.animationId = animationId;
            this.armorAppearSeconds = armorAppearSeconds;
            this.lockSeconds = lockSeconds;
        }

        public String animationId() {
            return animationId;
        }

        public int armorAppearTick() {
            // Rounds to the nearest tick, e.g. 1.6 s gives 32 ticks and 4.25 s gives 85.
            return (int) Math.round(armorAppearSeconds * 20.0);
        }

        public int lockTicks() {
            return (int) Math.round(lockSeconds * 20.0);
        }

        public double armorAppearSeconds() {
            return armorAppearSeconds;
        }

        public double lockSeconds() {
            return lockSeconds;
        }
    }

    private static final RiderTiming KUUGA_DEFAULT = new RiderTiming("kuuga.henshin", 3.0d, 4.25d);
    private static final RiderTiming AGITO_DEFAULT = new RiderTiming("agito_henshin1", 0.5d, 1.0d);
    private static final RiderTiming DECADE_DEFAULT = new RiderTiming("decade_henshin", 2.2d, 4.25d);
    private static final RiderTiming BLADE_DEFAULT = new RiderTiming("blade_henshin", 1.6d, 2.4d);
    private static final RiderTiming FAIZ_DEFAULT = new RiderTiming("faiz_henshin", 2.1d, 2.8d);
    private static final RiderTiming KABUTO_DEFAULT = new RiderTiming("kabuto_henshin", 0.8d, 1.2d);
    private static final RiderTiming RYUKI_DEFAULT = new RiderTiming("ryuki_henshin", 2.0d, 2.8d);

    private static final Map<String, RiderTiming> RIDERS = new LinkedHashMap<>();

    private static final Gson GSON = new GsonBuilder().setPrettyPrinting().create();
    private static volatile boolean loaded;

    private HenshinTimingConfig() {}

    /**
     * The map lookup uses name as given while defaultFor lowercases it, so a mixed-case name like
     * "Kuuga" misses the map and gets the built-in record, not a configured one.
     */
    public static RiderTiming rider(String name) {
        ensureLoaded();
        RiderTiming timing = RIDERS.get(name);
        return timing != null ? timing : defaultFor(name);
    }

    public static Map<String, RiderTiming> all() {
        ensureLoaded();
        return new LinkedHashMap<>(RIDERS);
    }

    /**
     * Only four names have fallbacks here; any other name gets a fresh record with an empty
     * animation id and zero timings.
     */
    private static RiderTiming defaultFor(String name) {
        return switch (name.toLowerCase()) {
            case "kuuga" -> KUUGA_DEFAULT;
            case "agito" -> AGITO_DEFAULT;
            case "decade" -> DECADE_DEFAULT;
            case "blade" -> BLADE_DEFAULT;
            default -> new RiderTiming("", 0.0d, 0.0d);
        };
    }

    private static void ensureLoaded() {
        if (loaded) return;
        synchronized (HenshinTimingConfig.class) {
            if (loaded) return;
            // Defaults go in first so file entries overwrite them and riders absent from the file
            // still reach the saved output; insertion order fixes the order written back.
            RIDERS.put("kuuga", KUUGA_DEFAULT);
            RIDERS.put("agito", AGITO_DEFAULT);
            RIDERS.put("decade", DECADE_DEFAULT);
            RIDERS.put("blade", BLADE_DEFAULT);
            RIDERS.put("faiz", FAIZ_DEFAULT);
            RIDERS.put("kabuto", KABUTO_DEFAULT);
            RIDERS.put("ryuki", RYUKI_DEFAULT);
            // 补充 ichigo 与 zi_o 的默认时序
            RIDERS.put("ichigo", new RiderTiming("kamenrider_ichigo_henshin", 3.5d, 4.25d));
            RIDERS.put("zi_o", new RiderTiming("zio_henshin", 3.0d, 3.25d));

            Path legacy = ConfigFileIO.legacyTimingPath();

            JsonObject mods = ConfigFileIO.load();
            JsonObject ridersObj = mods.has("riders") && mods.get("riders").isJsonObject()
                ? mods.getAsJsonObject("riders") : null;

            JsonObject legacyJson = ConfigFileIO.loadLegacy(legacy);
            // Legacy data is used only when the current object has no usable riders section; a
            // non-empty current section always wins.
            if ((ridersObj == null || ridersObj.size() == 0)
                && legacyJson != null
                && legacyJson.has("riders")
                && legacyJson.get("riders").isJsonObject()) {
                ridersObj = legacyJson.getAsJsonObject("riders");
                GenericHenshinMod.LOGGER.info("HenshinTimingConfig: migrating legacy {} into {}", legacy, ConfigFileIO.path());
            }

            if (ridersObj == null || ridersObj.size() == 0) {
                ridersObj = new JsonObject();
            }

            for (Map.Entry<String, JsonElement> entry : ridersObj.entrySet()) {
                String name = entry.getKey().toLowerCase();
                // Keys are lowercased, so "Kuuga" in the file replaces the kuuga default; an
                // "amazons" entry or a non-object value is skipped and so dropped from the
                // rewritten file.
                if (name.equals("amazons") || !entry.getValue().isJsonObject()) continue;
                JsonObject obj = entry.getValue().getAsJsonObject();
                // A missing field becomes 0 rather than the built-in default, so an entry with
                // only animation_id zeroes both timings; getAsDouble throws on non-numeric values,
                // which is not caught here, so loaded stays false.
                double armorSecs = obj.has("armor_appear_seconds") ? obj.get("armor_appear_seconds").getAsDouble() : 0;
                double lockSecs = obj.has("lock_seconds") ? obj.get("lock_seconds").getAsDouble() : 0;
                String anim = (obj.has("animation_id") && !obj.get("animation_id").isJsonNull())
                    ? obj.get("animation_id").getAsString() : "";
                // Negative values are clamped, e.g. lock_seconds -1 stores 0 and lockTicks returns
                // 0.
                RIDERS.put(name, new RiderTiming(
                    anim,
                    armorSecs > 0 ? armorSecs : 0,
                    lockSecs > 0 ? lockSecs : 0));
            }

            JsonObject ridersOut = new JsonObject();
            for (Map.Entry<String, RiderTiming> entry : RIDERS.entrySet()) {
                RiderTiming t = entry.getValue();
                JsonObject obj = new JsonObject();
                obj.addProperty("animation_id", t.animationId());
                obj.addProperty("armor_appear_seconds", t.armorAppearSeconds());
                obj.addProperty("lock_seconds", t.lockSeconds());
                ridersOut.add(entry.getKey(), obj);
            }
            // Replaces the whole riders section with the merged table, three fields per rider,
            // leaving other top-level keys of mods as loaded.
            mods.add("riders", ridersOut);
            ConfigFileIO.save(mods);
            // The legacy file is deleted whenever it exists, even when its data was not used
            // because the current object already had riders.
            if (Files.exists(legacy)) {
                ConfigFileIO.deleteLegacy(legacy);
            }
            // Set only after the map is filled and saved; the volatile write makes the filled map
            // visible to threads that take the unlocked path.
            loaded = true;

            for (Map.Entry<String, RiderTiming> entry : RIDERS.entrySet()) {
                RiderTiming t = entry.getValue();
                GenericHenshinMod.LOGGER.info(
                    "HenshinTimingConfig[{}]: anim={}, armor@{}s ({}t), lock {}s ({}t)",
                    entry.getKey(), t.animationId(),
                    t.armorAppearSeconds(), t.armorAppearTick(),
                    t.lockSeconds(), t.lockTicks());
            }
        }
    }
}
