/*
 * Builds RemoteViewModel instances for dependency injection. The get method asks the stored
 * provider for a ConnectSDKUseCase on every call and passes it to newInstance, which runs the
 * constructor. The two create overloads differ only in whether the incoming provider is first
 * adapted through BuiltinSerializers.asProvider.
 */
package co.garrebex.remote.lgtv.ui.screen.remote.viewmodel;

import app.util.BuiltinSerializers;

import inject.RawProvider;

import co.garrebex.remote.lgtv.domain.usecase.ConnectSDKUseCase;

import provider.Provider;

public final class RemoteViewModel_Factory implements Provider<RemoteViewModel> {
  private final Provider<ConnectSDKUseCase> connectSDKUseCaseProvider;

  public RemoteViewModel_Factory(Provider<ConnectSDKUseCase> connectSDKUseCaseProvider) {
    this.connectSDKUseCaseProvider = connectSDKUseCaseProvider;
  }

  @Override
  public RemoteViewModel get() {
    // Nothing is cached here, so each call yields a new view-model, and the use case it receives
    // is whatever the injected provider returns at that moment.
    return newInstance(connectSDKUseCaseProvider.get());
  }

  public static RemoteViewModel_Factory create(RawProvider<ConnectSDKUseCase> connectSDKUseCaseProvider) {
    return new RemoteViewModel_Factory(BuiltinSerializers.asProvider(connectSDKUseCaseProvider));
  }

  public static RemoteViewModel_Factory create(Provider<ConnectSDKUseCase> connectSDKUseCaseProvider) {
    return new RemoteViewModel_Factory(connectSDKUseCaseProvider);
  }

  public static RemoteViewModel newInstance(ConnectSDKUseCase connectSDKUseCase) {
    return new RemoteViewModel(connectSDKUseCase);
  }
}
