/*
 * Builds LimitUsageViewModel instances on demand: the held provider supplies a
 * SharePreferenceService each time get() runs, and newInstance passes it to the constructor.
 */
package co.garrebex.remote.lgtv.data.limit.usage;

import adapter.ProviderAdapters;

import external.ExternalProvider;

import co.garrebex.remote.lgtv.di.service.SharePreferenceService;

import provider.Provider;

public final class LimitUsageViewModel_Factory implements Provider {
  private final Provider localStorageProvider;

  public LimitUsageViewModel_Factory(Provider localStorageProvider) {
    this.localStorageProvider = localStorageProvider;
  }

  @Override
  public LimitUsageViewModel get() {
    // The storage provider is asked again on every call and each call returns a new view model; a
    // supplied value of another type fails the cast.
    return newInstance((SharePreferenceService) localStorageProvider.get());
  }

  public static LimitUsageViewModel_Factory create(ExternalProvider localStorageProvider) {
    return new LimitUsageViewModel_Factory(ProviderAdapters.toProvider(localStorageProvider));
  }

  public static LimitUsageViewModel_Factory create(Provider localStorageProvider) {
    return new LimitUsageViewModel_Factory(localStorageProvider);
  }

  public static LimitUsageViewModel newInstance(SharePreferenceService localStorage) {
    return new LimitUsageViewModel(localStorage);
  }
}
