/*
 * Exit-side H_2 holding one S_2 content, which AnimatedModifierNode reads through casts.
 */
package animation;

import animation.H_2;
import animation.S_2;

public final class ExitContent extends H_2 {
    public final S_2 content;

    public ExitContent(S_2 s_2) {
        this.content = s_2;
    }
}
