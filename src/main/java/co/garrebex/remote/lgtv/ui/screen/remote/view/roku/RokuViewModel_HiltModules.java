/*
 * Pairs two nested parts for RokuViewModel: BindsModule types it as a ViewModel, and KeyModule
 * gives its fully qualified class name as a key string.
 */
package co.garrebex.remote.lgtv.ui.screen.remote.view.roku;

import androidx.lifecycle.ViewModel;

public final class RokuViewModel_HiltModules {
  private RokuViewModel_HiltModules() {}

  public abstract static class BindsModule {
    private BindsModule() {}

    public abstract ViewModel binds(RokuViewModel vm);
  }

  public static final class KeyModule {
    private KeyModule() {}

    public static String provide() {
      return "co.garrebex.remote.lgtv.ui.screen.remote.view.roku.RokuViewModel";
    }
  }
}
