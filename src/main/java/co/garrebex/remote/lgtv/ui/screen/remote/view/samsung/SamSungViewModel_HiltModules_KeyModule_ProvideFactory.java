/*
 * Makes the SamSungViewModel key string available as a Provider with one shared instance. Calls to
 * get or the static provide both read KeyModule.provide and confirm the key is not null before it
 * is returned.
 */
package co.garrebex.remote.lgtv.ui.screen.remote.view.samsung;

import com.google.android.gms.internal.ads.Preconditions;

import fm.Provider;

public final class SamSungViewModel_HiltModules_KeyModule_ProvideFactory implements Provider<String> {
  @Override
  public String get() {
    return provide();
  }

  public static SamSungViewModel_HiltModules_KeyModule_ProvideFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static String provide() {
    String key = SamSungViewModel_HiltModules.KeyModule.provide();
    Preconditions.checkNotNull(key);
    return key;
  }

  public static final class InstanceHolder {
    /**
     * Created once on first use of InstanceHolder; create returns this same object each time.
     */
    private static final SamSungViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new SamSungViewModel_HiltModules_KeyModule_ProvideFactory();

    private InstanceHolder() {}
  }
}
