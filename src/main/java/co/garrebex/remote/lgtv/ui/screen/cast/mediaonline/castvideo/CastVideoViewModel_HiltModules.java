/*
 * Holds two nested modules for CastVideoViewModel: BindsModule declares a binding of it as a
 * ViewModel, and KeyModule returns its fully qualified class name as the string used as its key.
 */
package co.garrebex.remote.lgtv.ui.screen.cast.mediaonline.castvideo;

import androidx.lifecycle.ViewModel;

public final class CastVideoViewModel_HiltModules {
  private CastVideoViewModel_HiltModules() {
  }

  public abstract static class BindsModule {
    private BindsModule() {
    }

    public abstract ViewModel binds(CastVideoViewModel vm);
  }

  public static final class KeyModule {
    private KeyModule() {
    }

    public static String provide() {
      // This is a plain literal, so moving or renaming the class leaves the text unchanged.
      return "co.garrebex.remote.lgtv.ui.screen.cast.mediaonline.castvideo.CastVideoViewModel";
    }
  }
}
