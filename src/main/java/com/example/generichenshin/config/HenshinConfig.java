/*
 * Keeps each player's kick-mode flag in the kick_mode object of the shared settings file, keyed by
 * the player's UUID string. Every call reloads the file from disk, and the methods are
 * synchronized on the class so that a read and a rewrite from two threads do not interleave.
 */
package com.example.generichenshin.config;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.UUID;

public final class HenshinConfig {
    private static final String KICK_MODE = "kick_mode";

    private HenshinConfig() {}

    /**
     * A player with no entry reads as off.
     */
    public static synchronized boolean kickMode(UUID player) {
        JsonElement value = kickModes(ConfigFileIO.load()).get(player.toString());
        return value != null && value.getAsBoolean();
    }

    public static synchronized void setKickMode(UUID player, boolean on) {
        JsonObject root = ConfigFileIO.load();
        JsonObject modes = kickModes(root);
        modes.addProperty(player.toString(), on);
        root.add(KICK_MODE, modes);
        ConfigFileIO.save(root);
    }

    /**
     * A missing or non-object kick_mode entry gives a new detached object, which setKickMode then
     * attaches to the root before saving.
     */
    private static JsonObject kickModes(JsonObject root) {
        return root.has(KICK_MODE) && root.get(KICK_MODE).isJsonObject() ? root.getAsJsonObject(KICK_MODE) : new JsonObject();
    }
}
