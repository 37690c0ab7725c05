/*
 * Groups two nested holders for LimitAdViewModel. BindsModule declares an abstract binds method
 * from LimitAdViewModel to ViewModel, and KeyModule.provide always returns true.
 */
package co.garrebex.remote.lgtv.data.limit.ad;

import androidx.lifecycle.ViewModel;

public final class LimitAdViewModel_HiltModules {
  private LimitAdViewModel_HiltModules() {
  }

  public abstract static class BindsModule {
    public abstract ViewModel binds(LimitAdViewModel arg);

    private BindsModule() {
    }
  }

  public static final class KeyModule {
    public static boolean provide() {
      return true;
    }

    private KeyModule() {
    }
  }
}
