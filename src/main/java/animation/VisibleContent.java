/*
 * Enter-side F_2 holding one S_2 content, which AnimatedModifierNode reads through casts.
 */
package animation;

import animation.F_2;
import animation.S_2;

public final class VisibleContent extends F_2 {
    public final S_2 content;

    public VisibleContent(S_2 s_2) {
        this.content = s_2;
    }
}
