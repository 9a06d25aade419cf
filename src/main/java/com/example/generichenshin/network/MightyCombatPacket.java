/*
 * Client-to-server payload for a combat click, registered as generic_henshin:mighty_combat, with
 * one integer field for the attack type.
 */
package com.example.generichenshin.network;

import com.example.generichenshin.GenericHenshinMod;

import io.netty.buffer.ByteBuf;

import net.minecraft.network.codec.ByteBufCodecs;
import net.minecraft.network.codec.StreamCodec;
import net.minecraft.network.protocol.common.custom.CustomPacketPayload;
import net.minecraft.resources.ResourceLocation;

/** A combat click: 0 punch, 1 kick. */
public record MightyCombatPacket(int attackType) implements CustomPacketPayload {
    public static final Type<MightyCombatPacket> TYPE =
            new Type<>(ResourceLocation.fromNamespaceAndPath(GenericHenshinMod.MODID, "mighty_combat"));
    /**
     * The attack type is written as a variable-length int, so 0 and 1 each take one byte on the
     * wire.
     */
    public static final StreamCodec<ByteBuf, MightyCombatPacket> STREAM_CODEC =
            StreamCodec.composite(ByteBufCodecs.VAR_INT, MightyCombatPacket::attackType, MightyCombatPacket::new);

    @Override
    public Type<MightyCombatPacket> type() {
        return TYPE;
    }
}
