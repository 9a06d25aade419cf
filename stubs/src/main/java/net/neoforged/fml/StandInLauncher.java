// NeoForge loader stand-in.
package net.neoforged.fml;

import net.minecraft.client.Minecraft;
import net.minecraft.core.registries.BuiltInRegistries;
import net.neoforged.api.distmarker.Dist;
import net.neoforged.bus.api.*;
import net.neoforged.fml.common.Mod;
import net.neoforged.neoforge.client.event.RegisterKeyMappingsEvent;
import net.neoforged.neoforge.common.NeoForge;
import net.neoforged.neoforge.network.event.RegisterPayloadHandlersEvent;
import net.neoforged.neoforge.network.registration.PayloadRegistrar;
import net.neoforged.neoforge.registries.RegisterEvent;

public final class StandInLauncher {
    private static IEventBus modBus;

    public static void main(String[] args) throws Exception {
        System.out.println("mod " + boot(args[0]).getAnnotation(Mod.class).value());
        PayloadRegistrar.PAYLOADS.forEach((id, payload) -> System.out.println("payload " + id + " " + payload.direction()));
        BuiltInRegistries.LOOT_FUNCTION_TYPE.keySet().forEach(id -> System.out.println("loot function type " + id));
        Minecraft.getInstance().options.keyMappings.forEach(key -> System.out.println("key mapping " + key.getName()));
        NeoForge.LISTENED.forEach(event -> System.out.println("game bus listener " + event.getName()));
    }

    // Once per JVM, on the client: single player runs client and server in one process.
    public static synchronized Class<?> boot(String modClassName) throws Exception {
        Class<?> modClass = Class.forName(modClassName);
        if (modBus == null) {
            modBus = BusBuilder.builder().build();
            modClass.getConstructor(IEventBus.class, Dist.class).newInstance(modBus, Dist.CLIENT);
            // One RegisterEvent covers every registry here, while NeoForge fires RegisterEvent
            // once per registry.
            for (Event event : new Event[] {new RegisterEvent(), new RegisterPayloadHandlersEvent(), new RegisterKeyMappingsEvent()}) {
                modBus.post(event);
            }
        }
        return modClass;
    }
}
