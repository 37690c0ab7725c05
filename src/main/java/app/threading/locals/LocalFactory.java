/*
 * A ThreadLocal whose initialValue runs on a thread's first get and builds a per-thread object
 * selected by the kind code. The choices are a Random, a LinkedList, a UI dispatcher bound to the
 * calling thread, a PathMeasure, a Path (kinds 4 and 5 alike), or a four-element float array.
 */
package app.threading.locals;

import ui.UiDispatcher;
import util.HandlerUtil;

import android.graphics.Path;
import android.graphics.PathMeasure;
import android.os.Looper;
import android.view.Choreographer;

import java.util.LinkedList;
import java.util.Random;

public final class LocalFactory extends ThreadLocal {
    public final int kind;

    public LocalFactory(int i) {
        this.kind = i;
    }

    @Override
    public final Object initialValue() {
        switch (this.kind) {
            case 0:
                return new Random();
            case 1:
                return new LinkedList();
            case 2:
                Object main = UiDispatcher.main;
                Choreographer choreographer = Choreographer.getInstance();
                // Kind 2 needs a Looper on the calling thread; without one it throws
                // IllegalStateException, so get must run on a Looper thread such as the main
                // thread.
                Looper myLooper = Looper.myLooper();
                if (myLooper != null) {
                    UiDispatcher dispatcher = new UiDispatcher(choreographer, HandlerUtil.createHandler(myLooper));
                    return dispatcher.plus(dispatcher.frameClock);
                }
                throw new IllegalStateException("no Looper on this thread".toString());
            case 3:
                return new PathMeasure();
            case 4:
                return new Path();
            case 5:
                return new Path();
            default:
                return new float[4];
        }
    }
}
