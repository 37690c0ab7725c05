/*
 * Groups the IntroSubsViewModel modules: BindsModule declares it as a ViewModel binding, and
 * KeyModule returns the class's fully qualified name as its string key.
 */
package co.garrebex.remote.lgtv.ui.screen.intro_subs.viewmodel;

import androidx.lifecycle.ViewModel;

public final class IntroSubsViewModel_HiltModules {
  private IntroSubsViewModel_HiltModules() {
  }

  public abstract static class BindsModule {
    private BindsModule() {
    }

    public abstract ViewModel binds(IntroSubsViewModel vm);
  }

  public static final class KeyModule {
    private KeyModule() {
    }

    public static String provide() {
      // Written as a literal, so it does not follow a rename or package move of the class.
      return "co.garrebex.remote.lgtv.ui.screen.intro_subs.viewmodel.IntroSubsViewModel";
    }
  }
}
