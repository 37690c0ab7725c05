/*
 * Fills the SharePreferenceService field of a MainActivity from a provider. The constructor or
 * create stores the provider. Each injectMembers call asks it for a service and passes that
 * service to injectSharePreferenceService, which writes the field and can be called alone to set a
 * chosen value.
 */
package co.garrebex.remote.lgtv.activity;

import co.garrebex.remote.lgtv.di.service.SharePreferenceService;

import fm.Provider;

import zk.MembersInjector;

public final class MainActivity_MembersInjector implements MembersInjector<MainActivity> {
  private final Provider<SharePreferenceService> sharePreferenceServiceProvider;

  public MainActivity_MembersInjector(
      Provider<SharePreferenceService> sharePreferenceServiceProvider) {
    this.sharePreferenceServiceProvider = sharePreferenceServiceProvider;
  }

  public static MembersInjector<MainActivity> create(
      Provider<SharePreferenceService> sharePreferenceServiceProvider) {
    return new MainActivity_MembersInjector(sharePreferenceServiceProvider);
  }

  @Override
  public void injectMembers(MainActivity instance) {
    // The provider is asked again on every call, so injecting twice may assign different objects
    // unless the provider returns a shared one.
    injectSharePreferenceService(instance, sharePreferenceServiceProvider.get());
  }

  public static void injectSharePreferenceService(MainActivity instance,
      SharePreferenceService sharePreferenceService) {
    instance.sharePreferenceService = sharePreferenceService;
  }
}
