/*
 * Builds AudioLocalViewModel objects the same way CastViewModel_Factory builds its view model.
 * get() asks the stored c_2 for a value, casts it to ConnectSDKUseCase and calls newInstance, so
 * each call creates a new view model. One create overload first wraps its argument with Kd.b_2.k.
 */
package co.garrebex.remote.lgtv.ui.screen.cast.medialocal.audio;

import co.garrebex.remote.lgtv.domain.usecase.ConnectSDKUseCase;

import ua.c_2;

public final class AudioLocalViewModel_Factory implements c_2 {
  private final c_2 connectSDKUseCaseProvider;

  public AudioLocalViewModel_Factory(c_2 connectSDKUseCaseProvider) {
    this.connectSDKUseCaseProvider = connectSDKUseCaseProvider;
  }

  @Override
  public AudioLocalViewModel get() {
    return newInstance((ConnectSDKUseCase) connectSDKUseCaseProvider.get());
  }

  public static AudioLocalViewModel_Factory create(Za.a_2 connectSDKUseCaseProvider) {
    return new AudioLocalViewModel_Factory(Kd.b_2.k(connectSDKUseCaseProvider));
  }

  public static AudioLocalViewModel_Factory create(
      c_2 connectSDKUseCaseProvider) {
    return new AudioLocalViewModel_Factory(connectSDKUseCaseProvider);
  }

  public static AudioLocalViewModel newInstance(ConnectSDKUseCase connectSDKUseCase) {
    return new AudioLocalViewModel(connectSDKUseCase);
  }
}
