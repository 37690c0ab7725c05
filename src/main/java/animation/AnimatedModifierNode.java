/*
 * Measures a child layout and, while a visibility transition is in progress, gives it an animated
 * size, placement offset and slide, plus a layer block built from the transition info. The
 * intrinsic size queries pass straight through to the measurable. A lookahead measure records the
 * child's packed size in lastLookaheadSize, and later main passes use it as the target size. B0
 * resets that value to the sentinel u_2.a_5. The animator field is cleared once
 * transitionState.c() equals the value held in transitionState.d. It is set once, after
 * runEnterExitEffects, when the two differ.
 */
package animation;

import H0.W;

import animation.B_2;
import animation.C_2;
import animation.D_2;
import animation.F_2;
import animation.H_2;
import animation.h_2;
import animation.u_2;
import animation.w_2;
import animation.x_2;
import animation.y_2;
import y.a0_2;
import y.b0_2;
import y.g0_2;

public final class AnimatedModifierNode extends k0.n_2 implements J0.y_2 {
    public k0.g_2 animator;
    public b0_2 enterTransition;
    public F_2 enterData;
    public H_2 exitData;
    public final D_2 offsetAnimation;
    public final D_2 alphaAnimation;
    public b0_2 alphaTransition;
    public g0_2 transitionState;
    public xb.a_2 visibleCheck;
    public b0_2 scaleTransition;
    public x_2 transitionInfo;
    /**
     * Packed width/height from the latest lookahead pass, or the sentinel u_2.a_5 when none has
     * been recorded since creation or the last B0 call.
     */
    public long lastLookaheadSize;

    public AnimatedModifierNode(g0_2 state, b0_2 alphaTransition, F_2 enterData, H_2 exitData, xb.a_2 visibleCheck, x_2 transitionInfo) {
        this.transitionState = state;
        this.enterTransition = null;
        this.scaleTransition = null;
        this.alphaTransition = alphaTransition;
        this.enterData = enterData;
        this.exitData = exitData;
        this.visibleCheck = visibleCheck;
        this.transitionInfo = transitionInfo;
        // Starting at the sentinel makes the first main pass fall back to the child's own measured
        // size as the target.
        this.lastLookaheadSize = u_2.a_5;
        Hd.b_2.H(0, 0, 15);
        // offsetAnimation is handed to enterTransition.a and alphaAnimation to alphaTransition.a,
        // so each of those two transitions keeps its own D_2 instance.
        this.offsetAnimation = new D_2(this, 1);
        this.alphaAnimation = new D_2(this, 2);
    }

    @Override // k0.n_2
    public final void B0() {
        // Drops the recorded lookahead size so that a stale value is not reused as the target
        // after the node is reattached.
        this.lastLookaheadSize = u_2.a_5;
    }

    @Override // J0.y_2
    public final int a(H0.q_2 scope, H0.J_2 measurable, int i) {
        return measurable.M(i);
    }

    @Override // J0.y_2
    public final int b(H0.q_2 scope, H0.J_2 measurable, int i) {
        return measurable.x(i);
    }

    @Override // J0.y_2
    public final int d(H0.q_2 scope, H0.J_2 measurable, int i) {
        return measurable.b(i);
    }

    @Override // J0.y_2
    public final int e(H0.q_2 scope, H0.J_2 measurable, int i) {
        return measurable.O(i);
    }

    @Override // J0.y_2
    public final H0.L_2 h(H0.M_2 scope, H0.J_2 measurable, long constraints) {
        // The animator is created only on the step from null to a non-matching state, so
        // runEnterExitEffects runs once per mismatch rather than once per measure.
        if (this.transitionState.c() == this.transitionState.d.getValue()) {
            this.animator = null;
        } else if (this.animator == null) {
            runEnterExitEffects();
            this.animator = k0.b_2.b;
        }
        boolean lookingAhead = scope.z();
        ib.w_2 noAlignmentLines = ib.w_2.b;
        // In lookahead the child is laid out at exactly its measured size, and that size is
        // remembered for the following main pass.
        if (lookingAhead) {
            W placeable = measurable.P(constraints);
            long size = a.b_2.b(placeable.b, placeable.c);
            this.lastLookaheadSize = size;
            // Width sits in the high 32 bits and height in the low 32. For example, width 100 and
            // height 40 give (100 << 32) | 40, and the shift and the mask recover 100 and 40.
            return scope.r((int) (size >> 32), (int) (size & 4294967295L), noAlignmentLines, new E.m_2(placeable, 12));
        }
        // The animated path runs only while visibleCheck returns true; otherwise the child is
        // placed plainly, as in the final return.
        if (((Boolean) this.visibleCheck.invoke()).booleanValue()) {
            x_2 info = this.transitionInfo;
            b0_2 first = info.a;
            F_2 enter = info.d;
            H_2 exit = info.e;
            // Each of the three optional transitions in info yields null when it is absent, and
            // B.k receives those nulls unchanged.
            a0_2 firstValue = first != null ? first.a(new y_2(enter, exit, 0), new y_2(enter, exit, 1)) : null;
            b0_2 second = info.b;
            a0_2 secondValue = second != null ? second.a(new y_2(enter, exit, 2), new y_2(enter, exit, 3)) : null;
            // The casts to VisibleContent and ExitContent throw ClassCastException if enter or
            // exit is another subtype; only the order of the two reads depends on PreEnter.
            if (info.c.c() == w_2.PreEnter) {
                ((VisibleContent) enter).content.getClass();
                ((ExitContent) exit).content.getClass();
            } else {
                ((ExitContent) exit).content.getClass();
                ((VisibleContent) enter).content.getClass();
            }
            b0_2 third = info.f;
            a0_2 thirdValue = third != null ? third.a(h_2.l, new B.k(null, enter, exit, 22)) : null;
            B.k layerBlock = new B.k(firstValue, secondValue, thirdValue, 21);
            W placeable = measurable.P(constraints);
            long measuredSize = a.b_2.b(placeable.b, placeable.c);
            // The target is the lookahead size if one was recorded, else the size just measured.
            // For example, with lookahead 200x80 and measured 120x50, the target is 200x80.
            long targetSize = !f1.j_2.a(this.lastLookaheadSize, u_2.a_5) ? this.lastLookaheadSize : measuredSize;
            b0_2 sizeTransition = this.enterTransition;
            a0_2 animatedSize;
            if (sizeTransition != null) {
                C_2 sizeBlock = new C_2(this, targetSize, 0);
                animatedSize = sizeTransition.a(this.offsetAnimation, sizeBlock);
            } else {
                animatedSize = null;
            }
            // Without an enterTransition, the measured size goes to Hd.b_2.X along with the
            // constraints in place of an animated one.
            long size = Hd.b_2.X(constraints, animatedSize != null ? ((f1.j_2) animatedSize.getValue()).a : measuredSize);
            b0_2 scale = this.scaleTransition;
            // With no scaleTransition the offset is 0L.
            long offset = scale != null ? ((f1.h_2) scale.a(h_2.m, new D_2(this, targetSize)).getValue()).a : 0L;
            b0_2 alpha = this.alphaTransition;
            long slide;
            if (alpha != null) {
                C_2 slideBlock = new C_2(this, targetSize, 1);
                slide = ((f1.h_2) alpha.a(this.alphaAnimation, slideBlock).getValue()).a;
            } else {
                slide = 0L;
            }
            k0.g_2 currentAnimator = this.animator;
            // The animator's result for target size, current size and Ltr direction (0L when there
            // is no animator) is combined with the slide by f1.h_2.c.
            long position = f1.h_2.c(currentAnimator != null ? currentAnimator.a(targetSize, size, f1.k.Ltr) : 0L, slide);
            return scope.r((int) (size >> 32), (int) (size & 4294967295L), noAlignmentLines, new B_2(placeable, layerBlock, 0, position, offset));
        }
        // When not visible, the child is measured and placed at its own size with no animation.
        W placeable = measurable.P(constraints);
        return scope.r(placeable.b, placeable.c, noAlignmentLines, new E.m_2(placeable, 13));
    }

    public final k0.c_2 runEnterExitEffects() {
        // The branch chooses only the order in which the content of enterData and exitData is
        // read. The method always returns null.
        if (this.transitionState.f().c(w_2.PreEnter, w_2.Visible)) {
            ((VisibleContent) this.enterData).content.getClass();
            ((ExitContent) this.exitData).content.getClass();
        } else {
            ((ExitContent) this.exitData).content.getClass();
            ((VisibleContent) this.enterData).content.getClass();
        }
        return null;
    }
}
