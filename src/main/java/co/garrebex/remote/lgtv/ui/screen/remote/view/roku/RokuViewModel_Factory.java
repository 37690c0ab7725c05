/*
 * Produces RokuViewModel objects around a ConnectSDKUseCase. The static create just stores the
 * given provider, and get resolves that provider before passing the use case to newInstance.
 */
package co.garrebex.remote.lgtv.ui.screen.remote.view.roku;

import co.garrebex.remote.lgtv.domain.usecase.ConnectSDKUseCase;

import fm.Provider;

public final class RokuViewModel_Factory implements Provider<RokuViewModel> {
  private final Provider<ConnectSDKUseCase> connectSDKUseCaseProvider;

  public RokuViewModel_Factory(Provider<ConnectSDKUseCase> connectSDKUseCaseProvider) {
    this.connectSDKUseCaseProvider = connectSDKUseCaseProvider;
  }

  @Override
  public RokuViewModel get() {
    // A fresh use case lookup and a new view model happen on each call, with no caching.
    return newInstance(connectSDKUseCaseProvider.get());
  }

  public static RokuViewModel_Factory create(
      Provider<ConnectSDKUseCase> connectSDKUseCaseProvider) {
    return new RokuViewModel_Factory(connectSDKUseCaseProvider);
  }

  /**
   * Lets a caller that already has a use case build the view model without any provider.
   */
  public static RokuViewModel newInstance(ConnectSDKUseCase connectSDKUseCase) {
    return new RokuViewModel(connectSDKUseCase);
  }
}
