// Minecraft stand-in.
package net.minecraft.world.level.storage.loot.parameters;

import net.minecraft.world.phys.Vec3;

/**
 * Only ORIGIN is defined here, unlike Minecraft's full set of loot parameters.
 */
public final class LootContextParams { public static final LootContextParam<Vec3> ORIGIN = new LootContextParam<>(); }
