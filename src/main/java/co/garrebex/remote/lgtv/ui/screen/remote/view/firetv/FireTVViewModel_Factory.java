/*
 * Builds FireTVViewModel objects from a supplied ConnectSDKUseCase. create only wraps a provider,
 * and get reads that provider and hands the result to newInstance.
 */
package co.garrebex.remote.lgtv.ui.screen.remote.view.firetv;

import co.garrebex.remote.lgtv.domain.usecase.ConnectSDKUseCase;

import fm.Provider;

public final class FireTVViewModel_Factory implements Provider<FireTVViewModel> {
  private final Provider<ConnectSDKUseCase> connectSDKUseCaseProvider;

  public FireTVViewModel_Factory(Provider<ConnectSDKUseCase> connectSDKUseCaseProvider) {
    this.connectSDKUseCaseProvider = connectSDKUseCaseProvider;
  }

  @Override
  public FireTVViewModel get() {
    // The use case is fetched from the provider on each call and nothing is cached here, so every
    // call yields a new view model.
    return newInstance(connectSDKUseCaseProvider.get());
  }

  public static FireTVViewModel_Factory create(
      Provider<ConnectSDKUseCase> connectSDKUseCaseProvider) {
    return new FireTVViewModel_Factory(connectSDKUseCaseProvider);
  }

  /**
   * Constructs directly from a ready use case, so a caller that already holds one can skip the
   * provider.
   */
  public static FireTVViewModel newInstance(ConnectSDKUseCase connectSDKUseCase) {
    return new FireTVViewModel(connectSDKUseCase);
  }
}
