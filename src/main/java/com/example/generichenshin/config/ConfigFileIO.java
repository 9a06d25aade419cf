/*
 * Reads and writes the mod's JSON settings file, generic_henshin/henshin.json under the loader's
 * config directory, and offers helpers to read and delete older files. load always returns an
 * object, empty when the file is missing or unreadable, so callers can edit it and pass it to
 * save. Failures in reading, writing or deleting are logged and not thrown.
 */
package com.example.generichenshin.config;

import com.example.generichenshin.GenericHenshinMod;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.IOException;
import java.io.Reader;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;

import net.neoforged.fml.loading.FMLPaths;

public final class ConfigFileIO {
    /**
     * Pretty printing writes each entry as "key": value on its own indented line.
     */
    private static final Gson GSON = new GsonBuilder().setPrettyPrinting().create();

    private ConfigFileIO() {}

    public static Path path() {
        return FMLPaths.CONFIGDIR.get().resolve(GenericHenshinMod.MODID).resolve("henshin.json");
    }

    public static Path legacyTimingPath() {
        return FMLPaths.CONFIGDIR.get().resolve(GenericHenshinMod.MODID).resolve("henshin_timing.json");
    }

    /**
     * Reuses loadLegacy on the current path. A null from it (missing, unreadable or non-object
     * content) becomes a fresh empty object.
     */
    public static JsonObject load() {
        JsonObject json = loadLegacy(path());
        return json != null ? json : new JsonObject();
    }

    /**
     * Returns null when the file does not exist. It also returns null when parsing fails or the
     * top-level value is not a JSON object, because getAsJsonObject then throws and the catch logs
     * a warning. An empty file parses to JSON null and takes the same path.
     */
    public static JsonObject loadLegacy(Path path) {
        if (!Files.exists(path)) return null;
        try (Reader reader = Files.newBufferedReader(path, StandardCharsets.UTF_8)) {
            return JsonParser.parseReader(reader).getAsJsonObject();
        } catch (Exception e) {
            GenericHenshinMod.LOGGER.warn("ConfigFileIO: cannot read {}: {}", path, e.toString());
            return null;
        }
    }

    /**
     * Replaces the whole file with the given object, creating the directory first. On an
     * IOException only an error is logged.
     */
    public static void save(JsonObject json) {
        Path file = path();
        try {
            Files.createDirectories(file.getParent());
            Files.writeString(file, GSON.toJson(json), StandardCharsets.UTF_8);
        } catch (IOException e) {
            GenericHenshinMod.LOGGER.error("ConfigFileIO: cannot write {}: {}", file, e.toString());
        }
    }

    public static void deleteLegacy(Path path) {
        try {
            Files.deleteIfExists(path);
        } catch (IOException e) {
            GenericHenshinMod.LOGGER.warn("ConfigFileIO: cannot delete {}: {}", path, e.toString());
        }
    }
}
