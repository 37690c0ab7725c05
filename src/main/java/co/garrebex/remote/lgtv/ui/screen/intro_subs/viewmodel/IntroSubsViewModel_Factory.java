/*
 * Builds IntroSubsViewModel objects that depend on a StorekitManager. get pulls a manager from the
 * stored provider and hands it to newInstance, which only calls the constructor. newInstance also
 * serves callers that already hold a manager.
 */
package co.garrebex.remote.lgtv.ui.screen.intro_subs.viewmodel;

import co.garrebex.remote.lgtv.data.global.StorekitManager;

import fm.Provider;

public final class IntroSubsViewModel_Factory implements Provider {
  private final Provider<StorekitManager> storekitManagerProvider;

  public IntroSubsViewModel_Factory(Provider<StorekitManager> storekitManagerProvider) {
    this.storekitManagerProvider = storekitManagerProvider;
  }

  @Override
  public IntroSubsViewModel get() {
    // Each call constructs a fresh view model; whether they share one StorekitManager depends on
    // the provider.
    return newInstance(storekitManagerProvider.get());
  }

  public static IntroSubsViewModel_Factory create(
      Provider<StorekitManager> storekitManagerProvider) {
    return new IntroSubsViewModel_Factory(storekitManagerProvider);
  }

  public static IntroSubsViewModel newInstance(StorekitManager storekitManager) {
    return new IntroSubsViewModel(storekitManager);
  }
}
