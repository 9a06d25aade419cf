// NeoForge stand-in.
package net.neoforged.neoforge.network;

import io.netty.buffer.ByteBuf;
import io.netty.buffer.Unpooled;
import net.minecraft.client.Minecraft;
import net.minecraft.network.protocol.common.custom.CustomPacketPayload;
import net.minecraft.server.level.ServerPlayer;
import net.neoforged.neoforge.network.registration.PayloadRegistrar;

public final class PacketDistributor {
    public static void sendToServer(CustomPacketPayload payload) { deliver("to server", payload); }
    /**
     * The player argument is ignored and the handler runs at once in-process, unlike NeoForge,
     * which sends to that player's connection.
     */
    public static void sendToPlayer(ServerPlayer player, CustomPacketPayload payload) { deliver("to client", payload); }

    @SuppressWarnings("unchecked")
    private static <T> void deliver(String direction, CustomPacketPayload payload) {
        var registered = (PayloadRegistrar.Registered<T>) PayloadRegistrar.PAYLOADS.get(payload.type().id());
        if (registered == null || !registered.direction().equals(direction)) {
            throw new IllegalStateException("Payload " + payload.type().id() + " is not registered " + direction);
        }
        ByteBuf buffer = Unpooled.buffer();
        registered.codec().encode(buffer, (T) payload);
        registered.handler().handle(registered.codec().decode(buffer), () -> Minecraft.getInstance().player);
    }
}
