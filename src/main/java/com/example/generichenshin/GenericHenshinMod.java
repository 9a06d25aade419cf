/*
 * Mod entry point that wires up the network channel, the loot-function addon and the client input
 * hooks when the loader constructs it. The constructor adds registerPayloads to the mod bus, so
 * payload types are registered during the loader's registration event and not at construction
 * time. It then builds the LittleJoys addon. Only on a physical client does it register the key
 * mappings, the client tick listener and the ClientMightyCombat handlers.
 */
package com.example.generichenshin;

import com.example.generichenshin.client.ClientGameEvents;
import com.example.generichenshin.client.ClientMightyCombat;
import com.example.generichenshin.client.MobSkillAnimationClient;
import com.example.generichenshin.littlejoys.LittleJoysAddonMod;
import com.example.generichenshin.network.ActionRequestPacket;
import com.example.generichenshin.network.FormSwitchRequestPacket;
import com.example.generichenshin.network.MightyCombatPacket;
import com.example.generichenshin.network.MobSkillAnimationPacket;
import com.example.generichenshin.network.ServerPayloadHandler;

import net.neoforged.api.distmarker.Dist;
import net.neoforged.bus.api.IEventBus;
import net.neoforged.fml.common.Mod;
import net.neoforged.neoforge.common.NeoForge;
import net.neoforged.neoforge.network.event.RegisterPayloadHandlersEvent;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

@Mod(GenericHenshinMod.MODID)
public final class GenericHenshinMod {
    public static final String MODID = "generic_henshin";
    public static final Logger LOGGER = LoggerFactory.getLogger(MODID);

    public GenericHenshinMod(IEventBus modBus, Dist dist) {
        modBus.addListener(GenericHenshinMod::registerPayloads);
        // Constructing the addon registers its loot-function register on the mod bus and its
        // entity-leave listener; the instance itself is not kept.
        new LittleJoysAddonMod(modBus);
        // Client-only classes are touched only inside this branch, so a dedicated server never
        // registers them.
        if (dist.isClient()) {
            NeoForge.EVENT_BUS.register(ClientMightyCombat.class);
            modBus.addListener(ClientGameEvents::registerKeyMappings);
            NeoForge.EVENT_BUS.addListener(ClientGameEvents::onClientTick);
        }
    }

    private static void registerPayloads(RegisterPayloadHandlersEvent event) {
        // Version "1" is the channel version. Three payloads go from client to server and are
        // handled by ServerPayloadHandler, and the animation payload goes from server to client.
        event.registrar("1")
                .playToServer(ActionRequestPacket.TYPE, ActionRequestPacket.STREAM_CODEC, ServerPayloadHandler::handleAction)
                .playToServer(FormSwitchRequestPacket.TYPE, FormSwitchRequestPacket.STREAM_CODEC, ServerPayloadHandler::handleFormSwitch)
                .playToServer(MightyCombatPacket.TYPE, MightyCombatPacket.STREAM_CODEC, ServerPayloadHandler::handleMightyCombat)
                .playToClient(MobSkillAnimationPacket.TYPE, MobSkillAnimationPacket.STREAM_CODEC, MobSkillAnimationClient::handle);
    }
}
