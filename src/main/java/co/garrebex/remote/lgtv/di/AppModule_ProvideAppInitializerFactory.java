/*
 * Builds an AppInitializer from a StorekitManager and a SharePreferenceInterface by delegating to
 * AppModule.INSTANCE.provideAppInitializer. get() pulls one value from each dependency factory,
 * casts it, and hands both to the static provideAppInitializer, which callers that already hold
 * the two objects can also use directly. Nothing is cached here, so each get() call asks both
 * dependency factories again and builds its result through the module again.
 */
package co.garrebex.remote.lgtv.di;

import adapters.ProviderAdapters;

import providers.Provider;

import co.garrebex.remote.lgtv.data.global.AppInitializer;
import co.garrebex.remote.lgtv.data.global.StorekitManager;
import co.garrebex.remote.lgtv.di.service.SharePreferenceInterface;

import checks.Preconditions;

import factories.Factory;

public final class AppModule_ProvideAppInitializerFactory implements Factory {
  private final Factory storekitManagerProvider;

  private final Factory localStorageProvider;

  public AppModule_ProvideAppInitializerFactory(
      Factory storekitManagerProvider,
      Factory localStorageProvider) {
    this.storekitManagerProvider = storekitManagerProvider;
    this.localStorageProvider = localStorageProvider;
  }

  @Override
  public AppInitializer get() {
    // Java evaluates arguments left to right, so the StorekitManager is fetched before the local
    // storage; a dependency that yields the wrong type fails its cast with ClassCastException.
    return provideAppInitializer((StorekitManager) storekitManagerProvider.get(),
        (SharePreferenceInterface) localStorageProvider.get());
  }

  public static AppModule_ProvideAppInitializerFactory create(
      Provider storekitManagerProvider,
      Provider localStorageProvider) {
    return new AppModule_ProvideAppInitializerFactory(ProviderAdapters.asFactory(storekitManagerProvider),
        ProviderAdapters.asFactory(localStorageProvider));
  }

  public static AppModule_ProvideAppInitializerFactory create(
      Factory storekitManagerProvider,
      Factory localStorageProvider) {
    return new AppModule_ProvideAppInitializerFactory(storekitManagerProvider, localStorageProvider);
  }

  public static AppInitializer provideAppInitializer(StorekitManager storekitManager,
      SharePreferenceInterface localStorage) {
    AppInitializer initializer = AppModule.INSTANCE.provideAppInitializer(storekitManager, localStorage);
    Preconditions.checkNotNullFromProvides(initializer);
    return initializer;
  }
}
