/*
 * Groups two holders that cannot be instantiated: an abstract binding that exposes
 * DiscoverViewModel as an androidx ViewModel, and a key provider that returns true.
 */
package co.garrebex.remote.lgtv.ui.screen.discover;

import androidx.lifecycle.ViewModel;

public final class DiscoverViewModel_HiltModules  {
  private DiscoverViewModel_HiltModules() {
  }

  public abstract static class BindsModule  {
    private BindsModule() {
    }

    public abstract ViewModel binds(DiscoverViewModel viewModel);
  }

  public static final class KeyModule  {
    private KeyModule() {
    }

    public static boolean provide() {
      return true;
    }
  }
}
