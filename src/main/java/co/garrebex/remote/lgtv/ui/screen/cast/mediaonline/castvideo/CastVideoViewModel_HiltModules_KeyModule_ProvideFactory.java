/*
 * Wraps the CastVideoViewModel key string in a Provider. All callers of create share one stateless
 * INSTANCE from InstanceHolder. get delegates to the static provide, which reads
 * CastVideoViewModel_HiltModules.KeyModule.provide and passes the value through
 * checkNotNullFromProvides.
 */
package co.garrebex.remote.lgtv.ui.screen.cast.mediaonline.castvideo;

import com.google.android.gms.internal.ads.Preconditions;

import fm.Provider;

public final class CastVideoViewModel_HiltModules_KeyModule_ProvideFactory implements Provider {
  @Override
  public String get() {
    return provide();
  }

  public static CastVideoViewModel_HiltModules_KeyModule_ProvideFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static String provide() {
    String key = CastVideoViewModel_HiltModules.KeyModule.provide();
    Preconditions.checkNotNullFromProvides(key);
    return key;
  }

  public static final class InstanceHolder {
    /**
     * The holder class defers creating the instance until InstanceHolder is first initialized, and
     * the JVM runs that initialization only once.
     */
    private static final CastVideoViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new CastVideoViewModel_HiltModules_KeyModule_ProvideFactory();

    private InstanceHolder() {
    }
  }
}
