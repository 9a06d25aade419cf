// NeoForge stand-in.
package net.neoforged.neoforge.event.entity;

import net.minecraft.world.entity.Entity;
import net.minecraft.world.level.Level;
import net.neoforged.bus.api.Event;

public class EntityLeaveLevelEvent extends Event {
    private final Entity entity;

    /**
     * The level argument is dropped here; NeoForge's event keeps it for getLevel.
     */
    public EntityLeaveLevelEvent(Entity entity, Level level) { this.entity = entity; }
    public Entity getEntity() { return entity; }
}
