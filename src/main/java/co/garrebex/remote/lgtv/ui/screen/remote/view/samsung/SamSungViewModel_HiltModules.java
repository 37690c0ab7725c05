/*
 * Carries two nested parts for SamSungViewModel: BindsModule exposes it under the ViewModel type,
 * and KeyModule returns its fully qualified class name as a lookup key.
 */
package co.garrebex.remote.lgtv.ui.screen.remote.view.samsung;

import androidx.lifecycle.ViewModel;

public final class SamSungViewModel_HiltModules {
  private SamSungViewModel_HiltModules() {}

  public abstract static class BindsModule {
    private BindsModule() {}

    public abstract ViewModel binds(SamSungViewModel vm);
  }

  public static final class KeyModule {
    private KeyModule() {}

    public static String provide() {
      return "co.garrebex.remote.lgtv.ui.screen.remote.view.samsung.SamSungViewModel";
    }
  }
}
