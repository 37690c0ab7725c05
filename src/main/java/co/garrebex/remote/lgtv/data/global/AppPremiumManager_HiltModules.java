/*
 * Groups two nested holders for AppPremiumManager. BindsModule declares an abstract binds method
 * from AppPremiumManager to ViewModel, and KeyModule.provide always returns true.
 */
package co.garrebex.remote.lgtv.data.global;

import androidx.lifecycle.ViewModel;

public final class AppPremiumManager_HiltModules {
  private AppPremiumManager_HiltModules() {
  }

  public abstract static class BindsModule {
    public abstract ViewModel binds(AppPremiumManager arg);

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
