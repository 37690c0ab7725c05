/*
 * Groups two holders that cannot be instantiated: an abstract binding that exposes
 * ChannelViewModel as an androidx ViewModel, and a key provider that returns true.
 */
package co.garrebex.remote.lgtv.ui.screen.channel.viewmodel;

import androidx.lifecycle.ViewModel;

public final class ChannelViewModel_HiltModules  {
  private ChannelViewModel_HiltModules() {
  }

  public abstract static class BindsModule  {
    private BindsModule() {
    }

    public abstract ViewModel binds(ChannelViewModel viewModel);
  }

  public static final class KeyModule  {
    private KeyModule() {
    }

    public static boolean provide() {
      return true;
    }
  }
}
