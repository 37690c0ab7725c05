/*
 * Wraps KeyModule's constant true as a Provider of Boolean, with get boxing the value of the
 * static provide, which delegates to SettingViewModel_HiltModules.KeyModule.provide. The create
 * method always hands back the single instance in InstanceHolder, which is created on that class's
 * first initialization.
 */
package co.garrebex.remote.lgtv.ui.screen.setting.viewmodel;

import provider.Provider;

public final class SettingViewModel_HiltModules_KeyModule_ProvideFactory implements Provider<Boolean> {
  @Override
  public Boolean get() {
    return provide();
  }

  public static SettingViewModel_HiltModules_KeyModule_ProvideFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static boolean provide() {
    return SettingViewModel_HiltModules.KeyModule.provide();
  }

  public static final class InstanceHolder {
    static final SettingViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new SettingViewModel_HiltModules_KeyModule_ProvideFactory();

    private InstanceHolder() {}
  }
}
