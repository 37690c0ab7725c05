/*
 * Exposes the WebBrowserViewModel key string through the Provider interface. create always returns
 * the single INSTANCE held in InstanceHolder, which works because the factory has no state. Both
 * get and the static provide read KeyModule.provide and run the value through
 * checkNotNullFromProvides.
 */
package co.garrebex.remote.lgtv.ui.screen.browser.viewmodel;

import com.google.android.gms.internal.ads.Preconditions;

import fm.Provider;

public final class WebBrowserViewModel_HiltModules_KeyModule_ProvideFactory implements Provider {
  @Override
  public String get() {
    return provide();
  }

  public static WebBrowserViewModel_HiltModules_KeyModule_ProvideFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static String provide() {
    String key = WebBrowserViewModel_HiltModules.KeyModule.provide();
    Preconditions.checkNotNullFromProvides(key);
    return key;
  }

  public static final class InstanceHolder {
    /**
     * Created when InstanceHolder is first initialized, which the first create call triggers; the
     * JVM runs that initialization once.
     */
    private static final WebBrowserViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new WebBrowserViewModel_HiltModules_KeyModule_ProvideFactory();

    private InstanceHolder() {
    }
  }
}
