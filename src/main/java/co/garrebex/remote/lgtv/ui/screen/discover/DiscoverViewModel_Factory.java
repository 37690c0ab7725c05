/*
 * Builds DiscoverViewModel objects from two stored c_2 values, one giving a ConnectSDKUseCase and
 * one a SharePreferenceInterface, and reads both on every get(). The create overloads accept
 * either a_2 values, passed through b_2.k, or c_2 values used directly.
 */
package co.garrebex.remote.lgtv.ui.screen.discover;

import Kd.b_2;

import Za.a_2;

import co.garrebex.remote.lgtv.di.service.SharePreferenceInterface;
import co.garrebex.remote.lgtv.domain.usecase.ConnectSDKUseCase;

import ua.c_2;

public final class DiscoverViewModel_Factory implements c_2 {
  private final c_2 connectSDKUseCaseProvider;

  private final c_2 localStorageProvider;

  public DiscoverViewModel_Factory(c_2 connectSDKUseCaseProvider,
      c_2 localStorageProvider) {
    this.connectSDKUseCaseProvider = connectSDKUseCaseProvider;
    this.localStorageProvider = localStorageProvider;
  }

  @Override
  public DiscoverViewModel get() {
    // Java evaluates arguments left to right, so the use case is fetched before local storage. A
    // wrong type from either throws ClassCastException, and no view model is built.
    return newInstance((ConnectSDKUseCase) connectSDKUseCaseProvider.get(),
        (SharePreferenceInterface) localStorageProvider.get());
  }

  // Wraps the given providers before building the factory.
  public static DiscoverViewModel_Factory create(a_2 connectSDKUseCaseProvider,
      a_2 localStorageProvider) {
    return new DiscoverViewModel_Factory(b_2.k(connectSDKUseCaseProvider),
        b_2.k(localStorageProvider));
  }

  public static DiscoverViewModel_Factory create(
      c_2 connectSDKUseCaseProvider,
      c_2 localStorageProvider) {
    return new DiscoverViewModel_Factory(connectSDKUseCaseProvider, localStorageProvider);
  }

  /**
   * Skips the stored values, so a caller such as get() decides where both dependencies come from.
   */
  public static DiscoverViewModel newInstance(ConnectSDKUseCase connectSDKUseCase,
      SharePreferenceInterface localStorage) {
    return new DiscoverViewModel(connectSDKUseCase, localStorage);
  }
}
