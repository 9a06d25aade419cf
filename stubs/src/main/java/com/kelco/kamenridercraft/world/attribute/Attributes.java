// Kamen Rider Craft stand-in.
package com.kelco.kamenridercraft.world.attribute;

import net.minecraft.core.Holder;
import net.minecraft.world.entity.ai.attributes.Attribute;

public final class Attributes {
    public static final Holder<Attribute> ABILITY_METER = Holder.direct(new Attribute("attribute.kamenridercraft.ability_meter", 0.0));
    public static final Holder<Attribute> MAX_ABILITY_METER = Holder.direct(new Attribute("attribute.kamenridercraft.max_ability_meter", 0.0));
}
