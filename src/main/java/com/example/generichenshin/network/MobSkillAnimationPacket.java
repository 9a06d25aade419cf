/*
 * Server-to-client payload naming an animation to play on an entity, which is identified by its
 * network id. GenericHenshinMod registers MobSkillAnimationClient::handle to receive it.
 */
package com.example.generichenshin.network;

import com.example.generichenshin.GenericHenshinMod;

import io.netty.buffer.ByteBuf;

import net.minecraft.network.codec.ByteBufCodecs;
import net.minecraft.network.codec.StreamCodec;
import net.minecraft.network.protocol.common.custom.CustomPacketPayload;
import net.minecraft.resources.ResourceLocation;

public record MobSkillAnimationPacket(int entityId, String animationName) implements CustomPacketPayload {
    public static final Type<MobSkillAnimationPacket> TYPE =
            new Type<>(ResourceLocation.fromNamespaceAndPath(GenericHenshinMod.MODID, "mob_skill_animation"));
    /**
     * Fields are written in declaration order, the entity id as a variable-length int and then the
     * name as UTF-8, and are read back in the same order.
     */
    public static final StreamCodec<ByteBuf, MobSkillAnimationPacket> STREAM_CODEC = StreamCodec.composite(
            ByteBufCodecs.VAR_INT, MobSkillAnimationPacket::entityId,
            ByteBufCodecs.STRING_UTF8, MobSkillAnimationPacket::animationName,
            MobSkillAnimationPacket::new);

    @Override
    public Type<MobSkillAnimationPacket> type() {
        return TYPE;
    }
}
