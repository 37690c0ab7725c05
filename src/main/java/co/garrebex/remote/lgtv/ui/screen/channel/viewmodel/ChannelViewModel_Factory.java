/*
 * Builds ChannelViewModel objects from a ConnectSDKUseCase taken from a stored c_2. The two create
 * overloads differ only in input: an a_2 is first passed through b_2.k, while a c_2 is used as is.
 */
package co.garrebex.remote.lgtv.ui.screen.channel.viewmodel;

import Kd.b_2;

import Za.a_2;

import co.garrebex.remote.lgtv.domain.usecase.ConnectSDKUseCase;

import ua.c_2;

public final class ChannelViewModel_Factory implements c_2 {
  private final c_2 connectSDKUseCaseProvider;

  public ChannelViewModel_Factory(c_2 connectSDKUseCaseProvider) {
    this.connectSDKUseCaseProvider = connectSDKUseCaseProvider;
  }

  @Override
  public ChannelViewModel get() {
    // Each call reads the c_2 again and constructs a new view model. A value that is not a
    // ConnectSDKUseCase throws ClassCastException.
    return newInstance((ConnectSDKUseCase) connectSDKUseCaseProvider.get());
  }

  // Wraps the given provider before building the factory.
  public static ChannelViewModel_Factory create(a_2 connectSDKUseCaseProvider) {
    return new ChannelViewModel_Factory(b_2.k(connectSDKUseCaseProvider));
  }

  public static ChannelViewModel_Factory create(
      c_2 connectSDKUseCaseProvider) {
    return new ChannelViewModel_Factory(connectSDKUseCaseProvider);
  }

  public static ChannelViewModel newInstance(ConnectSDKUseCase connectSDKUseCase) {
    return new ChannelViewModel(connectSDKUseCase);
  }
}
