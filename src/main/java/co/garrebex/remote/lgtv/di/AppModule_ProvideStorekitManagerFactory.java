/*
 * Builds a StorekitManager from a SharePreferenceService and an MLStoreKit through
 * AppModule.INSTANCE.provideStorekitManager. get() fetches both dependencies, casts them, and
 * calls the static provideStorekitManager; the AppInitializer and premium-state factories cast
 * their StorekitManager dependency to this result type. No result is kept here, so repeated get()
 * calls fetch both dependencies and call the module again.
 */
package co.garrebex.remote.lgtv.di;

import adapters.ProviderAdapters;

import providers.Provider;

import co.garrebex.mlstorekit.MLStoreKit;
import co.garrebex.remote.lgtv.data.global.StorekitManager;
import co.garrebex.remote.lgtv.di.service.SharePreferenceService;

import checks.Preconditions;

import factories.Factory;

public final class AppModule_ProvideStorekitManagerFactory implements Factory {
  private final Factory localStorageProvider;

  private final Factory mlStoreKitProvider;

  public AppModule_ProvideStorekitManagerFactory(
      Factory localStorageProvider,
      Factory mlStoreKitProvider) {
    this.localStorageProvider = localStorageProvider;
    this.mlStoreKitProvider = mlStoreKitProvider;
  }

  @Override
  public StorekitManager get() {
    // Local storage is fetched before the store kit, and it must be the concrete
    // SharePreferenceService, not just a SharePreferenceInterface, or the cast throws
    // ClassCastException.
    return provideStorekitManager((SharePreferenceService) localStorageProvider.get(),
        (MLStoreKit) mlStoreKitProvider.get());
  }

  public static AppModule_ProvideStorekitManagerFactory create(
      Provider localStorageProvider,
      Provider mlStoreKitProvider) {
    return new AppModule_ProvideStorekitManagerFactory(ProviderAdapters.asFactory(localStorageProvider),
        ProviderAdapters.asFactory(mlStoreKitProvider));
  }

  public static AppModule_ProvideStorekitManagerFactory create(
      Factory localStorageProvider,
      Factory mlStoreKitProvider) {
    return new AppModule_ProvideStorekitManagerFactory(localStorageProvider, mlStoreKitProvider);
  }

  public static StorekitManager provideStorekitManager(SharePreferenceService localStorage,
      MLStoreKit mlStoreKit) {
    StorekitManager manager = AppModule.INSTANCE.provideStorekitManager(localStorage, mlStoreKit);
    Preconditions.checkNotNullFromProvides(manager);
    return manager;
  }
}
