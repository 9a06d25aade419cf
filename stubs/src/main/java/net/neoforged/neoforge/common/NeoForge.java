// NeoForge stand-in.
package net.neoforged.neoforge.common;

import java.util.ArrayList;
import java.util.List;
import net.neoforged.bus.api.BusBuilder;
import net.neoforged.bus.api.IEventBus;

public final class NeoForge {
    /**
     * LISTENED exists only here: the class checker records each event class a listener subscribes
     * to.
     */
    public static final List<Class<?>> LISTENED = new ArrayList<>();
    public static final IEventBus EVENT_BUS = BusBuilder.builder().classChecker(LISTENED::add).build();
}
