// Minecraft stand-in: the player is the single-player ServerPlayer; resources come from the classpath.
package net.minecraft.client;

import java.util.Optional;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.server.packs.resources.Resource;
import net.minecraft.server.packs.resources.ResourceManager;
import net.minecraft.world.level.Level;

public class Minecraft {
    private static final Minecraft INSTANCE = new Minecraft();
    public final Options options = new Options();
    public Level level;
    public ServerPlayer player;

    public static Minecraft getInstance() { return INSTANCE; }

    /**
     * Reads assets/namespace/path from the classpath only, where the game's manager searches its
     * loaded resource packs.
     */
    public ResourceManager getResourceManager() {
        return id -> Optional.ofNullable(Minecraft.class.getClassLoader().getResource("assets/" + id.namespace() + "/" + id.path()))
                .map(Resource::new);
    }
}
