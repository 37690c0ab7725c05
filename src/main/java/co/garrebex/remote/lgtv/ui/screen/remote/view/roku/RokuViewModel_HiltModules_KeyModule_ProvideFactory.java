/*
 * Serves the RokuViewModel key string through a single shared Provider. get forwards to the static
 * provide, which reads KeyModule.provide and checks the value is not null before returning it.
 */
package co.garrebex.remote.lgtv.ui.screen.remote.view.roku;

import com.google.android.gms.internal.ads.Preconditions;

import fm.Provider;

public final class RokuViewModel_HiltModules_KeyModule_ProvideFactory implements Provider<String> {
  @Override
  public String get() {
    return provide();
  }

  public static RokuViewModel_HiltModules_KeyModule_ProvideFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static String provide() {
    String key = RokuViewModel_HiltModules.KeyModule.provide();
    Preconditions.checkNotNull(key);
    return key;
  }

  /**
   * The shared INSTANCE is created when this nested class first loads, which happens on the first
   * create call.
   */
  public static final class InstanceHolder {
    private static final RokuViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new RokuViewModel_HiltModules_KeyModule_ProvideFactory();

    private InstanceHolder() {}
  }
}
