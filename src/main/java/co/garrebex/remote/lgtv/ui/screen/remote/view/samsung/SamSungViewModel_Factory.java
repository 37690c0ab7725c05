/*
 * Turns a provider of ConnectSDKUseCase into SamSungViewModel objects. create wraps the provider,
 * get pulls a use case from it, and newInstance runs the constructor with that use case.
 */
package co.garrebex.remote.lgtv.ui.screen.remote.view.samsung;

import co.garrebex.remote.lgtv.domain.usecase.ConnectSDKUseCase;

import fm.Provider;

public final class SamSungViewModel_Factory implements Provider<SamSungViewModel> {
  private final Provider<ConnectSDKUseCase> connectSDKUseCaseProvider;

  public SamSungViewModel_Factory(Provider<ConnectSDKUseCase> connectSDKUseCaseProvider) {
    this.connectSDKUseCaseProvider = connectSDKUseCaseProvider;
  }

  @Override
  public SamSungViewModel get() {
    // The provider is read again on every call, and each call returns a new view model rather than
    // a stored one.
    return newInstance(connectSDKUseCaseProvider.get());
  }

  public static SamSungViewModel_Factory create(
      Provider<ConnectSDKUseCase> connectSDKUseCaseProvider) {
    return new SamSungViewModel_Factory(connectSDKUseCaseProvider);
  }

  /**
   * Usable on its own when a use case is already at hand, bypassing the provider entirely.
   */
  public static SamSungViewModel newInstance(ConnectSDKUseCase connectSDKUseCase) {
    return new SamSungViewModel(connectSDKUseCase);
  }
}
