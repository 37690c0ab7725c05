/*
 * Holds two modules that cannot be instantiated: KeyModule's provide always returns true, and
 * BindsModule declares LimitUsageViewModel as a ViewModel.
 */
package co.garrebex.remote.lgtv.data.limit.usage;

import androidx.lifecycle.ViewModel;

public final class LimitUsageViewModel_HiltModules {
  private LimitUsageViewModel_HiltModules() {
  }

  public static final class KeyModule {
    private KeyModule() {
    }

    public static boolean provide() {
      return true;
    }
  }

  public abstract static class BindsModule {
    private BindsModule() {
    }

    /**
     * Has no body; it states only that a LimitUsageViewModel is bound as a ViewModel.
     */
    public abstract ViewModel binds(LimitUsageViewModel viewModel);
  }
}
