// playerAnimator stand-in.
package dev.kosmx.playerAnim.api.layered;

import dev.kosmx.playerAnim.core.data.KeyframeAnimation;

public record KeyframeAnimationPlayer(KeyframeAnimation getData, int tick, boolean mutable) implements IAnimation {}
