/*
 * Neither nested class can be instantiated. KeyModule.provide always returns true, and BindsModule
 * declares an abstract binds that exposes a SplashViewModel typed as ViewModel.
 */
package co.garrebex.remote.lgtv.ui.screen.splash.viewmodel;

import androidx.lifecycle.ViewModel;

public final class SplashViewModel_HiltModules {
  private SplashViewModel_HiltModules() {}

  public static final class KeyModule {
    private KeyModule() {}

    public static boolean provide() {
      return true;
    }
  }

  public abstract static class BindsModule {
    private BindsModule() {}

    public abstract ViewModel binds(SplashViewModel vm);
  }
}
