// playerAnimator stand-in.
package dev.kosmx.playerAnim.core.data;

public record KeyframeAnimation(String getName) {}
