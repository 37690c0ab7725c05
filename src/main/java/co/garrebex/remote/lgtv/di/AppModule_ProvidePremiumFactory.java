/*
 * Supplies the StateFlow of StorekitState that AppModule.INSTANCE.providePremium derives from a
 * StorekitManager. Each get() call fetches a StorekitManager from the dependency factory and asks
 * the module again, so whether callers share one flow depends on what those two return, not on
 * this class.
 */
package co.garrebex.remote.lgtv.di;

import adapters.ProviderAdapters;

import providers.Provider;

import co.garrebex.remote.lgtv.data.global.StorekitManager;
import co.garrebex.remote.lgtv.data.global.StorekitState;

import kotlinx.coroutines.flow.StateFlow;

import checks.Preconditions;

import factories.Factory;

public final class AppModule_ProvidePremiumFactory implements Factory {
  private final Factory storekitManagerProvider;

  public AppModule_ProvidePremiumFactory(Factory storekitManagerProvider) {
    this.storekitManagerProvider = storekitManagerProvider;
  }

  @Override
  public StateFlow<StorekitState> get() {
    // The dependency is expected to yield a StorekitManager; because of generic erasure, the
    // flow's element type is not checked at run time.
    return providePremium((StorekitManager) storekitManagerProvider.get());
  }

  public static AppModule_ProvidePremiumFactory create(
      Provider storekitManagerProvider) {
    return new AppModule_ProvidePremiumFactory(ProviderAdapters.asFactory(storekitManagerProvider));
  }

  public static AppModule_ProvidePremiumFactory create(
      Factory storekitManagerProvider) {
    return new AppModule_ProvidePremiumFactory(storekitManagerProvider);
  }

  public static StateFlow<StorekitState> providePremium(StorekitManager storekitManager) {
    StateFlow<StorekitState> flow = AppModule.INSTANCE.providePremium(storekitManager);
    Preconditions.checkNotNullFromProvides(flow);
    return flow;
  }
}
