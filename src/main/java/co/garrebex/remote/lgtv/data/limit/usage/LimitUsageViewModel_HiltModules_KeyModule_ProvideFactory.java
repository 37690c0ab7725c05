/*
 * Provides the Boolean true that KeyModule.provide returns, and create hands out one shared
 * instance of this provider instead of building new ones.
 */
package co.garrebex.remote.lgtv.data.limit.usage;

import provider.Provider;

public final class LimitUsageViewModel_HiltModules_KeyModule_ProvideFactory implements Provider {
  @Override
  public Boolean get() {
    return provide();
  }

  public static LimitUsageViewModel_HiltModules_KeyModule_ProvideFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static boolean provide() {
    return LimitUsageViewModel_HiltModules.KeyModule.provide();
  }

  public static final class InstanceHolder {
    /**
     * Built when create() first touches InstanceHolder, and the JVM runs class initialization
     * once, so every caller gets this same object.
     */
    static final LimitUsageViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new LimitUsageViewModel_HiltModules_KeyModule_ProvideFactory();

    private InstanceHolder() {
    }
  }
}
