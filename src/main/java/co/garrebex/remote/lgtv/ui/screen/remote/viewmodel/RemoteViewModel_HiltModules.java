/*
 * Neither class here can be instantiated. KeyModule.provide always returns true, and BindsModule
 * declares an abstract binds that takes a RemoteViewModel and exposes it typed as ViewModel.
 */
package co.garrebex.remote.lgtv.ui.screen.remote.viewmodel;

import androidx.lifecycle.ViewModel;

public final class RemoteViewModel_HiltModules {
  private RemoteViewModel_HiltModules() {}

  public static final class KeyModule {
    private KeyModule() {}

    public static boolean provide() {
      return true;
    }
  }

  public abstract static class BindsModule {
    private BindsModule() {}

    public abstract ViewModel binds(RemoteViewModel vm);
  }
}
