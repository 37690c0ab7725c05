/*
 * Returns the VerifyCodeViewModel key string through a Provider whose single instance lives in
 * InstanceHolder. get delegates to the static provide, which reads KeyModule.provide and checks
 * the string is not null before giving it back.
 */
package co.garrebex.remote.lgtv.ui.screen.verifycode;

import com.google.android.gms.internal.ads.Preconditions;

import fm.Provider;

public final class VerifyCodeViewModel_HiltModules_KeyModule_ProvideFactory implements Provider<String> {
  @Override
  public String get() {
    return provide();
  }

  public static VerifyCodeViewModel_HiltModules_KeyModule_ProvideFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static String provide() {
    String key = VerifyCodeViewModel_HiltModules.KeyModule.provide();
    Preconditions.checkNotNull(key);
    return key;
  }

  /**
   * Created when the holder class is first loaded by create; later calls reuse this object.
   */
  public static final class InstanceHolder {
    private static final VerifyCodeViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new VerifyCodeViewModel_HiltModules_KeyModule_ProvideFactory();

    private InstanceHolder() {}
  }
}
