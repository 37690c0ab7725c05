/*
 * Holds two nested modules for WebBrowserViewModel: BindsModule declares it as a ViewModel
 * binding, and KeyModule returns its fully qualified class name as a string key.
 */
package co.garrebex.remote.lgtv.ui.screen.browser.viewmodel;

import androidx.lifecycle.ViewModel;

public final class WebBrowserViewModel_HiltModules {
  private WebBrowserViewModel_HiltModules() {
  }

  public abstract static class BindsModule {
    private BindsModule() {
    }

    public abstract ViewModel binds(WebBrowserViewModel vm);
  }

  public static final class KeyModule {
    private KeyModule() {
    }

    public static String provide() {
      // The key is written as a literal, so it does not follow a rename or move of the class.
      return "co.garrebex.remote.lgtv.ui.screen.browser.viewmodel.WebBrowserViewModel";
    }
  }
}
