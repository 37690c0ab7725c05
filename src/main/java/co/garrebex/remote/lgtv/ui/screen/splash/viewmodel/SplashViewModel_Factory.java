/*
 * Supplies SplashViewModel instances for injection, combining a SharePreferenceInterface and an
 * AppInitializer. Each get call asks both stored providers for a value and hands the pair to
 * newInstance, which runs the two-argument constructor. The create overloads build a factory
 * either from Provider instances as given or from RawProvider instances, each adapted separately
 * through BuiltinSerializers.asProvider.
 */
package co.garrebex.remote.lgtv.ui.screen.splash.viewmodel;

import app.util.BuiltinSerializers;

import inject.RawProvider;

import co.garrebex.remote.lgtv.data.global.AppInitializer;
import co.garrebex.remote.lgtv.di.service.SharePreferenceInterface;

import provider.Provider;

public final class SplashViewModel_Factory implements Provider<SplashViewModel> {
  private final Provider<SharePreferenceInterface> sharePreferenceServiceProvider;

  private final Provider<AppInitializer> appInitializerProvider;

  public SplashViewModel_Factory(Provider<SharePreferenceInterface> sharePreferenceServiceProvider,
      Provider<AppInitializer> appInitializerProvider) {
    this.sharePreferenceServiceProvider = sharePreferenceServiceProvider;
    this.appInitializerProvider = appInitializerProvider;
  }

  @Override
  public SplashViewModel get() {
    // Java evaluates arguments left to right, so sharePreferenceServiceProvider.get runs before
    // appInitializerProvider.get on every call. If either call throws, no view-model is built.
    return newInstance(sharePreferenceServiceProvider.get(), appInitializerProvider.get());
  }

  public static SplashViewModel_Factory create(
      RawProvider<SharePreferenceInterface> sharePreferenceServiceProvider,
      RawProvider<AppInitializer> appInitializerProvider) {
    // Each raw provider is wrapped on its own, so the two dependencies keep independent provider
    // objects.
    return new SplashViewModel_Factory(BuiltinSerializers.asProvider(sharePreferenceServiceProvider),
        BuiltinSerializers.asProvider(appInitializerProvider));
  }

  public static SplashViewModel_Factory create(
      Provider<SharePreferenceInterface> sharePreferenceServiceProvider,
      Provider<AppInitializer> appInitializerProvider) {
    return new SplashViewModel_Factory(sharePreferenceServiceProvider, appInitializerProvider);
  }

  public static SplashViewModel newInstance(SharePreferenceInterface sharePreferenceService,
      AppInitializer appInitializer) {
    return new SplashViewModel(sharePreferenceService, appInitializer);
  }
}
