/*
 * Groups two nested holders, each with a private constructor. BindsModule declares an abstract
 * binds that takes a CastViewModel and returns a ViewModel. KeyModule.provide always returns true.
 */
package co.garrebex.remote.lgtv.ui.screen.cast.main.viewmodel;

import androidx.lifecycle.ViewModel;

public final class CastViewModel_HiltModules {
  private CastViewModel_HiltModules() {
  }

  public abstract static class BindsModule {
    private BindsModule() {
    }

    public abstract ViewModel binds(CastViewModel vm);
  }

  public static final class KeyModule {
    private KeyModule() {
    }

    public static boolean provide() {
      return true;
    }
  }
}
