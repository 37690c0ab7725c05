/*
 * Shared animation constants: a default key built from h_2.j and h_2.k, and three springs from
 * y.d_2.p, all with 400f and differing threshold arguments. It also has factories that wrap a j0_2
 * spec into visible and exit content.
 */
package animation;

import java.util.Map;

import animation.J_2;
import animation.S_2;
import animation.h_2;
import y.j0_2;
import y.k0_2;
import y.l0_2;
import y.s0_2;

public abstract class AnimationSpecs {
    public static final k0_2 DEFAULT_KEY;
    public static final y.Q_2 FAST_SPRING;
    public static final y.Q_2 SMOOTH_SPRING;
    public static final y.Q_2 BOUNCE_SPRING;

    static {
        h_2 enter = h_2.j;
        h_2 exit = h_2.k;
        k0_2 defaultPair = l0_2.a;
        DEFAULT_KEY = new k0_2(enter, exit);
        FAST_SPRING = y.d_2.p(400.0f, null, 5);
        Map thresholds = s0_2.a;
        long offsetThreshold = R2.a_2.c(1, 1);
        // The threshold here is an f1.h_2 offset of (1, 1); BOUNCE_SPRING uses an f1.j_2 size of
        // (1, 1) instead.
        SMOOTH_SPRING = y.d_2.p(400.0f, new f1.h_2(offsetThreshold), 1);
        long sizeThreshold = a.b_2.b(1, 1);
        BOUNCE_SPRING = y.d_2.p(400.0f, new f1.j_2(sizeThreshold), 1);
    }

    public static VisibleContent createEnter(j0_2 j0_2Var) {
        // createEnter and createExit build the same S_2 from a J_2 with 0.0f; only the wrapper
        // class differs.
        return new VisibleContent(new S_2(new J_2(0.0f, j0_2Var), null, null, false, null, 62));
    }

    public static ExitContent createExit(j0_2 j0_2Var) {
        return new ExitContent(new S_2(new J_2(0.0f, j0_2Var), null, null, false, null, 62));
    }
}
