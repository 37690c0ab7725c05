/*
 * Exposes the platform scroll friction, and a fling behavior that the composer remembers per
 * density.
 */
package animation;

import K0.q0_2;

import Y.S0_2;

import android.view.ViewConfiguration;

public abstract class ScrollDefaults {
    public static final float SCROLL_FRICTION = ViewConfiguration.getScrollFriction();

    public static final y.w_2 rememberFlingBehavior(Y.o_2 composer) {
        S0_2 densityKey = q0_2.f;
        Y.s_2 composerImpl = (Y.s_2) composer;
        f1.b_2 density = (f1.b_2) composerImpl.l(densityKey);
        // The cached y.w_2 is rebuilt only when density.c() changes or the slot is still empty
        // (Y.n_2.a). Otherwise, recompositions reuse the instance stored by e0.
        boolean changed = composerImpl.d(density.c());
        Object objI = composerImpl.I();
        if (changed || objI == Y.n_2.a) {
            v8.m_2 decay = new v8.m_2(density);
            objI = new y.w_2(decay);
            composerImpl.e0(objI);
        }
        return (y.w_2) objI;
    }
}
