/*
 * Client-side input layer: six key mappings, by default H, J, K, Z, X and V, are registered on the
 * mod bus, and a post-tick listener turns each click queued on them into a packet for the server.
 * Transform, save, kick mode, punch and kick each send an ActionRequestPacket carrying a fixed
 * action word. Switch form instead steps through the rider ids from HenshinTimingConfig and sends
 * the next one in a FormSwitchRequestPacket. The class also keeps its own copy of the kick-mode
 * flag, which flips on every kick-mode press.
 */
package com.example.generichenshin.client;

import com.example.generichenshin.config.HenshinTimingConfig;
import com.example.generichenshin.network.ActionRequestPacket;
import com.example.generichenshin.network.FormSwitchRequestPacket;

import java.util.List;

import net.minecraft.client.KeyMapping;
import net.neoforged.neoforge.client.event.ClientTickEvent;
import net.neoforged.neoforge.client.event.RegisterKeyMappingsEvent;
import net.neoforged.neoforge.network.PacketDistributor;

import org.lwjgl.glfw.GLFW;

public final class ClientGameEvents {
    public static final KeyMapping TRANSFORM = key("transform", GLFW.GLFW_KEY_H);
    public static final KeyMapping SAVE = key("save", GLFW.GLFW_KEY_J);
    public static final KeyMapping KICK_MODE = key("kick_mode", GLFW.GLFW_KEY_K);
    public static final KeyMapping PUNCH = key("punch", GLFW.GLFW_KEY_Z);
    public static final KeyMapping KICK = key("kick", GLFW.GLFW_KEY_X);
    public static final KeyMapping SWITCH_FORM = key("switch_form", GLFW.GLFW_KEY_V);

    /**
     * Flipped on each kick-mode press without waiting for any reply from the server;
     * isKickModeLocal exposes it.
     */
    private static boolean kickModeLocal;
    /** The last form sent; -1 so the first press sends the first rider. */
    private static int formIndex = -1;

    private ClientGameEvents() {
    }

    private static KeyMapping key(String name, int keyCode) {
        // Produces translation keys such as key.generic_henshin.transform, all grouped under one
        // controls category.
        return new KeyMapping("key.generic_henshin." + name, keyCode, "key.categories.generic_henshin");
    }

    public static boolean isKickModeLocal() {
        return kickModeLocal;
    }

    public static void registerKeyMappings(RegisterKeyMappingsEvent event) {
        for (KeyMapping key : List.of(TRANSFORM, SAVE, KICK_MODE, PUNCH, KICK, SWITCH_FORM)) {
            event.register(key);
        }
    }

    /**
     * Each while loop drains every click queued since the last tick, so two quick presses within
     * one tick send two packets.
     */
    public static void onClientTick(ClientTickEvent.Post event) {
        while (TRANSFORM.consumeClick()) sendAction("transform");
        while (SAVE.consumeClick()) sendAction("save");
        while (KICK_MODE.consumeClick()) {
            kickModeLocal = !kickModeLocal;
            sendAction("kickmode");
        }
        while (PUNCH.consumeClick()) sendAction("punch");
        while (KICK.consumeClick()) sendAction("kick");
        while (SWITCH_FORM.consumeClick()) {
            // Takes the rider ids in the iteration order of the map returned by all(), read again
            // on every press.
            List<String> riders = List.copyOf(HenshinTimingConfig.all().keySet());
            // Wraps around: with ten riders and formIndex at 9, the next press gives (9 + 1) % 10
            // = 0, the first rider again.
            formIndex = (formIndex + 1) % riders.size();
            PacketDistributor.sendToServer(new FormSwitchRequestPacket(riders.get(formIndex)));
        }
    }

    private static void sendAction(String action) {
        PacketDistributor.sendToServer(new ActionRequestPacket(action));
    }
}
