/*
 * Client-to-server payload carrying one action word, such as transform or punch, identified on the
 * channel by generic_henshin:action_request.
 */
package com.example.generichenshin.network;

import com.example.generichenshin.GenericHenshinMod;

import io.netty.buffer.ByteBuf;

import net.minecraft.network.codec.ByteBufCodecs;
import net.minecraft.network.codec.StreamCodec;
import net.minecraft.network.protocol.common.custom.CustomPacketPayload;
import net.minecraft.resources.ResourceLocation;

public record ActionRequestPacket(String action) implements CustomPacketPayload {
    public static final Type<ActionRequestPacket> TYPE =
            new Type<>(ResourceLocation.fromNamespaceAndPath(GenericHenshinMod.MODID, "action_request"));
    /**
     * Encodes the single field as a UTF-8 string and rebuilds the record through its constructor
     * when decoding.
     */
    public static final StreamCodec<ByteBuf, ActionRequestPacket> STREAM_CODEC =
            StreamCodec.composite(ByteBufCodecs.STRING_UTF8, ActionRequestPacket::action, ActionRequestPacket::new);

    @Override
    public Type<ActionRequestPacket> type() {
        return TYPE;
    }
}
