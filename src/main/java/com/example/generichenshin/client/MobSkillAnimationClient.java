/*
 * Plays named keyframe animations on mobs when a packet asks for one. handle moves the work to the
 * client thread and resolves the packet's entity id to a Mob. playMobAnimation then reads the
 * single shared animation file through a lazily filled cache, finds the animation by name and puts
 * it on the mob's animation stack. It tracks the current layer per entity id, so a new animation
 * replaces the old one instead of stacking.
 */
package com.example.generichenshin.client;

import com.example.generichenshin.GenericHenshinMod;
import com.example.generichenshin.network.MobSkillAnimationPacket;

import dev.kosmx.playerAnim.api.layered.AnimationStack;
import dev.kosmx.playerAnim.api.layered.KeyframeAnimationPlayer;
import dev.kosmx.playerAnim.core.data.KeyframeAnimation;
import dev.kosmx.playerAnim.core.data.gson.AnimationSerializing;

import java.io.BufferedReader;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.Optional;
import java.util.concurrent.ConcurrentHashMap;

import me.Thelnfamous1.mobplayeranimator.api.MobAnimationAccess;

import net.minecraft.client.Minecraft;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.packs.resources.Resource;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.Mob;
import net.neoforged.neoforge.network.handling.IPayloadContext;

public final class MobSkillAnimationClient {
    private static final ResourceLocation KRC_DEFAULT_ANIMATION = ResourceLocation.fromNamespaceAndPath(
            "kamenridercraft",
            "player_animations/default.animation.json"
    );
    /**
     * Keyed by resource and filled by computeIfAbsent, so each file is parsed at most once; a
     * missing or failed load is stored as an empty list like any other result.
     */
    private static final Map<ResourceLocation, List<KeyframeAnimation>> ANIMATION_CACHE = new ConcurrentHashMap<>();
    /**
     * Maps an entity id to the layer last added for that mob, so the next animation on the same
     * mob can remove that layer first.
     */
    private static final Map<Integer, KeyframeAnimationPlayer> ACTIVE_LAYERS = new ConcurrentHashMap<>();

    private MobSkillAnimationClient() {
    }

    public static void handle(MobSkillAnimationPacket packet, IPayloadContext ctx) {
        // enqueueWork runs the level lookup and the animation changes on the client's main thread,
        // where level and entity state are used.
        ctx.enqueueWork(() -> {
            Minecraft minecraft = Minecraft.getInstance();
            // A missing level, an unknown id, or an entity that is not a Mob all leave the packet
            // without effect.
            Entity entity = minecraft.level == null ? null : minecraft.level.getEntity(packet.entityId());
            if (entity instanceof Mob mob) {
                playMobAnimation(mob, packet.animationName());
            }
        });
    }

    private static void playMobAnimation(Mob mob, String animationName) {
        try {
            AnimationStack animationStack = MobAnimationAccess.getMobAnimLayer(mob);
            List<KeyframeAnimation> animations = ANIMATION_CACHE.computeIfAbsent(KRC_DEFAULT_ANIMATION, MobSkillAnimationClient::loadAnimations);
            for (KeyframeAnimation animation : animations) {
                // This is a linear search by exact name; if no animation matches, the loop ends
                // and nothing is played.
                if (!animationName.equals(animation.getName())) {
                    continue;
                }
                // Only this one name loops; every other animation plays once.
                boolean forceLoop = "default.kick_loop".equals(animationName);
                KeyframeAnimationPlayer player = new KeyframeAnimationPlayer(animation, 0, forceLoop);
                // put returns the layer this mob had before; removing it keeps two skill
                // animations from running on the same mob.
                KeyframeAnimationPlayer previous = ACTIVE_LAYERS.put(mob.getId(), player);
                if (previous != null) {
                    animationStack.removeLayer(previous);
                }
                animationStack.addAnimLayer(0, player);
                return;
            }
        } catch (Throwable throwable) {
            // Any failure is logged as a warning and swallowed, so a bad packet only skips the
            // animation.
            GenericHenshinMod.LOGGER.warn("Failed to play mob skill animation {} on {}: {}", animationName, mob, throwable.toString());
        }
    }

    private static List<KeyframeAnimation> loadAnimations(ResourceLocation resourceLocation) {
        try {
            Optional<Resource> resource = Minecraft.getInstance().getResourceManager().getResource(resourceLocation);
            if (resource.isEmpty()) {
                return Collections.emptyList();
            }
            try (BufferedReader reader = resource.get().openAsReader()) {
                return AnimationSerializing.deserializeAnimation(reader);
            }
        } catch (Throwable throwable) {
            // Read or parse errors yield an empty list, which playMobAnimation treats the same as
            // finding no matching name.
            return Collections.emptyList();
        }
    }
}
