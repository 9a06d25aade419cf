/*
 * Reads one boolean switch, whether the flight effect is replaced by gliding, from a JSON settings
 * file in the game's config directory, once, on the first call to isEnabled. Loading runs under a
 * class lock behind a volatile flag, and later calls return the cached value. Afterwards the file
 * is read again and, if the key is missing, the key and an explanatory sibling entry are written
 * back.
 */
package com.example.generichenshin.config;

import com.example.generichenshin.GenericHenshinMod;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.BufferedReader;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;

import net.neoforged.fml.loading.FMLPaths;

/**
 * 全局配置：控制是否将飞行效果替换为滑翔效果。
 *
 * <p>文件：config/generic_henshin/settings.json，键：
 * <pre>
 *   {
 *     "replaceFlyWithGlide": true
 *   }
 * </pre>
 *
 * </p>
 * <p><b>字段说明：</b>
 * <ul>
 *   <li>{@code replaceFlyWithGlide}: 是否启用飞行→滑翔替换。
 *       默认为 {@code true}。</li>
 * </ul>
 * 首次读取时若文件或键不存在，则自动创建并追加默认值。
 */
public final class FlightReplaceConfig {
    public static final String FILE_NAME = "settings.json";
    public static final String KEY = "replaceFlyWithGlide";

    private static final boolean DEFAULT_ENABLED = true;

    private FlightReplaceConfig() {}

    /**
     * Triggers the one-time load on first use; nothing clears the loaded flag, so the value is
     * fixed for the rest of the session.
     */
    public static boolean isEnabled() {
        ensureLoaded();
        return enabled;
    }

    private static volatile boolean loaded = false;
    private static volatile boolean enabled = DEFAULT_ENABLED;
    private static final Gson GSON = new GsonBuilder().setPrettyPrinting().create();

    private static void ensureLoaded() {
        if (loaded) return;
        synchronized (FlightReplaceConfig.class) {
            // A thread that waited while another one loaded returns here without touching the file
            // again.
            if (loaded) return;

            Path file = FMLPaths.CONFIGDIR.get().resolve("generic_henshin").resolve(FILE_NAME);

            if (Files.exists(file)) {
                try (BufferedReader r = Files.newBufferedReader(file, StandardCharsets.UTF_8)) {
                    JsonObject root = JsonParser.parseReader(r).getAsJsonObject();
                    if (root != null && root.has(KEY)) {
                        var primitive = root.getAsJsonPrimitive(KEY);
                        // Any non-boolean value, such as the string "false", yields the default
                        // true rather than being parsed.
                        enabled = (primitive != null && primitive.isBoolean())
                            ? primitive.getAsBoolean()
                            : DEFAULT_ENABLED;
                    }
                } catch (Exception e) {
                    // Unreadable or non-object JSON is only logged; enabled keeps its default and
                    // loading still completes.
                    GenericHenshinMod.LOGGER.error("FlightReplaceConfig: failed to load {}: {}", file, e.toString());
                }
            }

            // 确保文件存在且键存在
            ensureKeyPresent(file);

            // Set even after a failed read, so a broken file is never retried, and written after
            // enabled so callers passing the unlocked check see the final value.
            loaded = true;
            GenericHenshinMod.LOGGER.info("FlightReplaceConfig: {} = {}", KEY, enabled);
        }
    }

    /**
     * 确保文件存在且包含所需键。
     * 如果文件不存在，创建新文件。
     * 如果键不存在，追加键值对。
     */
    private static void ensureKeyPresent(Path file) {
        try {
            JsonObject root;
            if (Files.exists(file)) {
                try (var reader = Files.newBufferedReader(file, StandardCharsets.UTF_8)) {
                    // If this parse throws, the outer catch logs a warning and nothing is written,
                    // so a malformed file is left as it is.
                    root = JsonParser.parseReader(reader).getAsJsonObject();
                }
            } else {
                root = new JsonObject();
            }

            if (root != null && !root.has(KEY)) {
                // 添加键值对（包含注释）
                root.add("_comment_" + KEY, GSON.toJsonTree("飞行替换滑翔buff开关：true=飞行效果替换成滑翔，false=保留飞行效果"));
                // Writes the value just resolved, which is the default whenever the key was
                // absent, so a new file gets replaceFlyWithGlide set to true.
                root.add(KEY, GSON.toJsonTree(enabled));

                // 保存文件
                Files.createDirectories(file.getParent());
                try (var writer = Files.newBufferedWriter(file, StandardCharsets.UTF_8)) {
                    GSON.toJson(root, writer);
                }
                GenericHenshinMod.LOGGER.info("FlightReplaceConfig: key {} appended to {}", KEY, file);
            }
        } catch (Exception e) {
            GenericHenshinMod.LOGGER.warn("FlightReplaceConfig: cannot append key to {}: {}", file, e.toString());
        }
    }
}
