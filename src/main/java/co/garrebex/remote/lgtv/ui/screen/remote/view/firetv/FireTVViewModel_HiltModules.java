/*
 * Holds two nested parts for FireTVViewModel: BindsModule declares it as a ViewModel, and
 * KeyModule returns its fully qualified class name for use as a lookup key.
 */
package co.garrebex.remote.lgtv.ui.screen.remote.view.firetv;

import androidx.lifecycle.ViewModel;

public final class FireTVViewModel_HiltModules {
  private FireTVViewModel_HiltModules() {}

  public abstract static class BindsModule {
    private BindsModule() {}

    public abstract ViewModel binds(FireTVViewModel vm);
  }

  public static final class KeyModule {
    private KeyModule() {}

    public static String provide() {
      return "co.garrebex.remote.lgtv.ui.screen.remote.view.firetv.FireTVViewModel";
    }
  }
}
