/*
 * Builds CastViewModel objects from a stored c_2 that supplies the ConnectSDKUseCase. Each get()
 * call asks that c_2 for a value, casts it to ConnectSDKUseCase and passes it to newInstance, so
 * every call yields a new view model. The two create overloads differ only in whether the argument
 * first goes through b_2.k.
 */
package co.garrebex.remote.lgtv.ui.screen.cast.main.viewmodel;

import Kd.b_2;

import Za.a_2;

import co.garrebex.remote.lgtv.domain.usecase.ConnectSDKUseCase;

import ua.c_2;

public final class CastViewModel_Factory implements c_2 {
  private final c_2 connectSDKUseCaseProvider;

  public CastViewModel_Factory(c_2 connectSDKUseCaseProvider) {
    this.connectSDKUseCaseProvider = connectSDKUseCaseProvider;
  }

  @Override
  public CastViewModel get() {
    return newInstance((ConnectSDKUseCase) connectSDKUseCaseProvider.get());
  }

  public static CastViewModel_Factory create(a_2 connectSDKUseCaseProvider) {
    return new CastViewModel_Factory(b_2.k(connectSDKUseCaseProvider));
  }

  public static CastViewModel_Factory create(
      c_2 connectSDKUseCaseProvider) {
    return new CastViewModel_Factory(connectSDKUseCaseProvider);
  }

  public static CastViewModel newInstance(ConnectSDKUseCase connectSDKUseCase) {
    return new CastViewModel(connectSDKUseCase);
  }
}
