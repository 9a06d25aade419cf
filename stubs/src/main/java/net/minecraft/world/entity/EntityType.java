// Minecraft stand-in.
package net.minecraft.world.entity;

import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.world.level.Level;

public record EntityType<T extends Entity>(EntityFactory<T> factory) {
    public T create(Level level) { return factory.create(this, level); }
    public String getDescriptionId() { return "entity." + BuiltInRegistries.ENTITY_TYPE.getKey(this).toString().replace(':', '.'); }

    public interface EntityFactory<T extends Entity> { T create(EntityType<T> type, Level level); }
}
