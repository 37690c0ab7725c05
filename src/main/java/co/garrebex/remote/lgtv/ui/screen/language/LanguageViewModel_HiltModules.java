/*
 * Declares two nested holders for LanguageViewModel: an abstract binds method typed to return
 * androidx ViewModel, and a provide method that always returns true.
 */
package co.garrebex.remote.lgtv.ui.screen.language;

import androidx.lifecycle.ViewModel;

public final class LanguageViewModel_HiltModules {
  private LanguageViewModel_HiltModules() {
  }

  public static abstract class BindsModule {
    private BindsModule() {
    }

    public abstract ViewModel binds(LanguageViewModel vm);
  }

  public static final class KeyModule {
    private KeyModule() {
    }

    public static boolean provide() {
      return true;
    }
  }
}
