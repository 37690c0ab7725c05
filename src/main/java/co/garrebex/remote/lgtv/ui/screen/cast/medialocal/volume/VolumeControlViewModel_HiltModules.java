/*
 * Groups two nested modules for VolumeControlViewModel: BindsModule declares an abstract binding
 * from that class to ViewModel, and KeyModule.provide returns the constant true.
 */
package co.garrebex.remote.lgtv.ui.screen.cast.medialocal.volume;

import androidx.lifecycle.ViewModel;

public final class VolumeControlViewModel_HiltModules {
  private VolumeControlViewModel_HiltModules() {
  }

  public abstract static class BindsModule {
    private BindsModule() {
    }

    public abstract ViewModel binds(VolumeControlViewModel vm);
  }

  public static final class KeyModule {
    private KeyModule() {
    }

    public static boolean provide() {
      return true;
    }
  }
}
