// playerAnimator stand-in: a named animation.
package dev.kosmx.playerAnim.core.data;

public record KeyframeAnimation(String getName) {}
