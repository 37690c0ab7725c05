/*
 * Defers one of two AppInitializer init steps. invoke() passes the stored initializer and arg to
 * runWithContext when kind is 0, and to runWithCallback otherwise.
 */
package co.garrebex.remote.lgtv.data.global;

import android.content.Context;

import xb.a_2;

public final class AppInitializerTask implements a_2 {
  // Selects which init step invoke() runs; arg is a Context or a callback accordingly.
  public final int kind;

  public final AppInitializer initializer;

  public final Object arg;

  public AppInitializerTask(AppInitializer initializer, Object arg, int kind) {
    this.kind = kind;
    this.initializer = initializer;
    this.arg = arg;
  }

  @Override
  public final Object invoke() {
    // arg is cast only here, so a wrong type for the chosen kind throws ClassCastException at
    // invoke time, not in the constructor.
    switch (kind) {
      case 0: {
        return AppInitializer$init$3$2.runWithContext(initializer, (Context) arg);
      }
      default: {
        return AppInitializer$init$3$3$1$1.runWithCallback(initializer, (a_2) arg);
      }
    }
  }
}
