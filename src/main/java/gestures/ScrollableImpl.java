/*
 * A ScrollBehavior that runs each performScroll as a PerformScrollBlock on the motion context
 * fixed at construction. It switches to that context with withContext, so the caller suspends
 * until the block finishes.
 */
package gestures;

import animation.ScrollAnimationSpec;
import kotlin.coroutines.Continuation;
import kotlinx.coroutines.BuildersKt;
import motion.MotionContext;

public final class ScrollableImpl implements ScrollBehavior {
    public ScrollAnimationSpec scrollState;
    public final MotionContext scrollDispatcher;

    public ScrollableImpl(ScrollAnimationSpec scrollState) {
        // The dispatcher comes from a shared static field and never changes for this object, while
        // scrollState stays reassignable.
        DefaultMotionContext scrollDispatcher = androidx.compose.foundation.gestures.a_2.b;
        this.scrollState = scrollState;
        this.scrollDispatcher = scrollDispatcher;
    }

    @Override
    public final Object performScroll(ScrollSession session, float f, Continuation continuation) {
        PerformScrollBlock block = new PerformScrollBlock(f, this, session, null);
        return BuildersKt.withContext(this.scrollDispatcher, block, continuation);
    }
}
