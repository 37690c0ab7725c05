/*
 * Builds LGViewModel objects from a stored ConnectSDKUseCase source. Either create overload stores
 * that source, and get reads it and passes the result to newInstance.
 */
package co.garrebex.remote.lgtv.ui.screen.remote.view;

import Kd.b_2;

import Za.a_2;

import co.garrebex.remote.lgtv.domain.usecase.ConnectSDKUseCase;

import ua.c_2;

public final class LGViewModel_Factory implements c_2 {
  private final c_2 connectSDKUseCaseProvider;

  public LGViewModel_Factory(c_2 connectSDKUseCaseProvider) {
    this.connectSDKUseCaseProvider = connectSDKUseCaseProvider;
  }

  @Override
  public LGViewModel get() {
    // Reads the source and constructs a new LGViewModel on every call. A value that is not a
    // ConnectSDKUseCase throws ClassCastException here.
    return newInstance((ConnectSDKUseCase) connectSDKUseCaseProvider.get());
  }

  // Wraps the given provider before building the factory.
  public static LGViewModel_Factory create(
      a_2 connectSDKUseCaseProvider) {
    return new LGViewModel_Factory(b_2.k(connectSDKUseCaseProvider));
  }

  public static LGViewModel_Factory create(
      c_2 connectSDKUseCaseProvider) {
    return new LGViewModel_Factory(connectSDKUseCaseProvider);
  }

  public static LGViewModel newInstance(ConnectSDKUseCase connectSDKUseCase) {
    return new LGViewModel(connectSDKUseCase);
  }
}
