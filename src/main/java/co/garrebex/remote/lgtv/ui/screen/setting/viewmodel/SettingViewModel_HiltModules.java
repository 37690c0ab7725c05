/*
 * Neither nested class can be instantiated. KeyModule.provide always returns true, and BindsModule
 * declares an abstract binds that exposes a SettingViewModel typed as ViewModel.
 */
package co.garrebex.remote.lgtv.ui.screen.setting.viewmodel;

import androidx.lifecycle.ViewModel;

public final class SettingViewModel_HiltModules {
  private SettingViewModel_HiltModules() {}

  public static final class KeyModule {
    private KeyModule() {}

    public static boolean provide() {
      return true;
    }
  }

  public abstract static class BindsModule {
    private BindsModule() {}

    public abstract ViewModel binds(SettingViewModel vm);
  }
}
