// playerAnimator stand-in.
package dev.kosmx.playerAnim.core.data.gson;

import com.google.gson.JsonParser;
import dev.kosmx.playerAnim.core.data.KeyframeAnimation;
import java.io.Reader;
import java.util.List;

public final class AnimationSerializing {
    /**
     * Only reads animation names; playerAnimator also parses keyframes.
     */
    public static List<KeyframeAnimation> deserializeAnimation(Reader reader) {
        return JsonParser.parseReader(reader).getAsJsonObject().getAsJsonObject("animations").keySet().stream()
                .map(KeyframeAnimation::new).toList();
    }
}
