/*
 * Wraps the FireTVViewModel key string as a Provider backed by one shared instance. Both get and
 * the static provide read KeyModule.provide and check that the key is not null before returning
 * it.
 */
package co.garrebex.remote.lgtv.ui.screen.remote.view.firetv;

import com.google.android.gms.internal.ads.Preconditions;

import fm.Provider;

public final class FireTVViewModel_HiltModules_KeyModule_ProvideFactory implements Provider<String> {
  @Override
  public String get() {
    return provide();
  }

  public static FireTVViewModel_HiltModules_KeyModule_ProvideFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static String provide() {
    String key = FireTVViewModel_HiltModules.KeyModule.provide();
    Preconditions.checkNotNull(key);
    return key;
  }

  /**
   * INSTANCE is built when create first touches this holder class, so every create call returns
   * the same object.
   */
  public static final class InstanceHolder {
    private static final FireTVViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new FireTVViewModel_HiltModules_KeyModule_ProvideFactory();

    private InstanceHolder() {}
  }
}
