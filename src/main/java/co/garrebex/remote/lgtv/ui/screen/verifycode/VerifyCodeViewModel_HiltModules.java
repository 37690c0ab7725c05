/*
 * Provides two nested parts for VerifyCodeViewModel: BindsModule presents it as a ViewModel, and
 * KeyModule yields its fully qualified class name to serve as a key string.
 */
package co.garrebex.remote.lgtv.ui.screen.verifycode;

import androidx.lifecycle.ViewModel;

public final class VerifyCodeViewModel_HiltModules {
  private VerifyCodeViewModel_HiltModules() {}

  public abstract static class BindsModule {
    private BindsModule() {}

    public abstract ViewModel binds(VerifyCodeViewModel vm);
  }

  public static final class KeyModule {
    private KeyModule() {}

    public static String provide() {
      return "co.garrebex.remote.lgtv.ui.screen.verifycode.VerifyCodeViewModel";
    }
  }
}
