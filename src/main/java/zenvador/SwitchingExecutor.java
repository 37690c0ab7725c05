/*
 * An executor whose mode chooses the thread. Mode 0 runs each task on the caller's thread before
 * execute returns, and any other mode passes it to the executor reached through p.a_2.Y().
 */
package zenvador;

import java.util.concurrent.Executor;

public final class SwitchingExecutor implements Executor {

    public final int mode;

    public SwitchingExecutor(int mode) {
        this.mode = mode;
    }

    @Override
    public final void execute(Runnable runnable) {
        switch (mode) {
            case 0:
                runnable.run();
                return;
            default:
                p.a_2.Y().c.d.execute(runnable);
                return;
        }
    }
}
