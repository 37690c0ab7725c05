/*
 * Exposes KeyModule.provide() through one shared instance: create() returns
 * InstanceHolder.INSTANCE, and get() boxes the true result into a Boolean.
 */
package co.garrebex.remote.lgtv.data.global;

import ua.c_2;

public final class AppPremiumManager_HiltModules_KeyModule_ProvideFactory implements c_2 {
  @Override
  public Boolean get() {
    return provide();
  }

  public static AppPremiumManager_HiltModules_KeyModule_ProvideFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static boolean provide() {
    return AppPremiumManager_HiltModules.KeyModule.provide();
  }

  /**
   * By Java class initialization rules, INSTANCE is built only when create() first touches this
   * holder.
   */
  public static final class InstanceHolder {
    static final AppPremiumManager_HiltModules_KeyModule_ProvideFactory INSTANCE = new AppPremiumManager_HiltModules_KeyModule_ProvideFactory();

    private InstanceHolder() {
    }
  }
}
