/*
 * Builds VolumeControlViewModel instances from a provider of ConnectSDKUseCase, and itself
 * implements c_2 so it can be passed where a provider is expected. Each get call asks the wrapped
 * provider for a value and hands it to newInstance, which calls the constructor directly.
 */
package co.garrebex.remote.lgtv.ui.screen.cast.medialocal.volume;

import Za.a_2;

import co.garrebex.remote.lgtv.domain.usecase.ConnectSDKUseCase;

import Kd.b_2;

import ua.c_2;

public final class VolumeControlViewModel_Factory implements c_2 {
  private final c_2 connectSDKUseCaseProvider;

  public VolumeControlViewModel_Factory(c_2 connectSDKUseCaseProvider) {
    this.connectSDKUseCaseProvider = connectSDKUseCaseProvider;
  }

  @Override
  public VolumeControlViewModel get() {
    return newInstance((ConnectSDKUseCase) connectSDKUseCaseProvider.get());
  }

  public static VolumeControlViewModel_Factory create(c_2 connectSDKUseCaseProvider) {
    return new VolumeControlViewModel_Factory(connectSDKUseCaseProvider);
  }

  /**
   * Converts an a_2 source into a c_2 through b_2.k before wrapping it, so both create overloads
   * end up with the same field type.
   */
  public static VolumeControlViewModel_Factory create(a_2 connectSDKUseCaseProvider) {
    return new VolumeControlViewModel_Factory(b_2.k(connectSDKUseCaseProvider));
  }

  public static VolumeControlViewModel newInstance(ConnectSDKUseCase connectSDKUseCase) {
    return new VolumeControlViewModel(connectSDKUseCase);
  }
}
