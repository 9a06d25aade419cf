// playerAnimator stand-in.
package dev.kosmx.playerAnim.api.layered;

import java.util.ArrayList;
import java.util.List;

public class AnimationStack {
    public final List<IAnimation> layers = new ArrayList<>();

    /**
     * Ignores priority, unlike playerAnimator, which orders layers by it.
     */
    public void addAnimLayer(int priority, IAnimation layer) { layers.add(layer); }
    public boolean removeLayer(IAnimation layer) { return layers.remove(layer); }
}
