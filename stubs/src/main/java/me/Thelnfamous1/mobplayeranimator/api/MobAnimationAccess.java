// mobplayeranimator stand-in.
package me.Thelnfamous1.mobplayeranimator.api;

import dev.kosmx.playerAnim.api.layered.AnimationStack;
import java.util.Map;
import java.util.WeakHashMap;
import net.minecraft.world.entity.Mob;

public final class MobAnimationAccess {
    private static final Map<Mob, AnimationStack> STACKS = new WeakHashMap<>();

    public static AnimationStack getMobAnimLayer(Mob mob) {
        return STACKS.computeIfAbsent(mob, m -> new AnimationStack());
    }
}
