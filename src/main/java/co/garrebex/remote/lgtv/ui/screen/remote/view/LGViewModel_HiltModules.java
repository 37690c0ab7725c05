/*
 * Declares, for LGViewModel, an abstract binds method typed to return androidx ViewModel and a
 * KeyModule whose provide always returns true.
 */
package co.garrebex.remote.lgtv.ui.screen.remote.view;

import androidx.lifecycle.ViewModel;

public final class LGViewModel_HiltModules {
  private LGViewModel_HiltModules() {
  }

  public static abstract class BindsModule {
    private BindsModule() {
    }

    public abstract ViewModel binds(LGViewModel vm);
  }

  public static final class KeyModule {
    private KeyModule() {
    }

    public static boolean provide() {
      return true;
    }
  }
}
