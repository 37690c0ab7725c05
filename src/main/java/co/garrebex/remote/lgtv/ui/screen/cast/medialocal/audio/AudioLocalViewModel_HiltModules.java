/*
 * Groups two nested holders, each with a private constructor. BindsModule declares an abstract
 * binds that maps an AudioLocalViewModel to a ViewModel. KeyModule.provide always returns true.
 */
package co.garrebex.remote.lgtv.ui.screen.cast.medialocal.audio;

import androidx.lifecycle.ViewModel;

public final class AudioLocalViewModel_HiltModules {
  private AudioLocalViewModel_HiltModules() {
  }

  public abstract static class BindsModule {
    private BindsModule() {
    }

    public abstract ViewModel binds(AudioLocalViewModel vm);
  }

  public static final class KeyModule {
    private KeyModule() {
    }

    public static boolean provide() {
      return true;
    }
  }
}
