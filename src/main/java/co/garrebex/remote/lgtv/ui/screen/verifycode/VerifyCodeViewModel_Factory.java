/*
 * Makes VerifyCodeViewModel objects that need no dependencies.
 */
package co.garrebex.remote.lgtv.ui.screen.verifycode;

import fm.Provider;

public final class VerifyCodeViewModel_Factory implements Provider<VerifyCodeViewModel> {
  @Override
  public VerifyCodeViewModel get() {
    // Each call yields a new view model, even though the factory itself is shared.
    return newInstance();
  }

  public static VerifyCodeViewModel_Factory create() {
    return InstanceHolder.INSTANCE;
  }

  public static VerifyCodeViewModel newInstance() {
    return new VerifyCodeViewModel();
  }

  /**
   * INSTANCE is built when create first reaches this holder, so every create call returns the same
   * factory.
   */
  public static final class InstanceHolder {
    private static final VerifyCodeViewModel_Factory INSTANCE = new VerifyCodeViewModel_Factory();

    private InstanceHolder() {}
  }
}
