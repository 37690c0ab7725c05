/*
 * Builds SettingViewModel instances for injection. The get method pulls a StorekitManager from the
 * stored provider on each call and hands it to newInstance, which runs the constructor. The create
 * overloads either keep a Provider as given or adapt a RawProvider through
 * BuiltinSerializers.asProvider first.
 */
package co.garrebex.remote.lgtv.ui.screen.setting.viewmodel;

import app.util.BuiltinSerializers;

import inject.RawProvider;

import co.garrebex.remote.lgtv.data.global.StorekitManager;

import provider.Provider;

public final class SettingViewModel_Factory implements Provider<SettingViewModel> {
  private final Provider<StorekitManager> storekitManagerProvider;

  public SettingViewModel_Factory(Provider<StorekitManager> storekitManagerProvider) {
    this.storekitManagerProvider = storekitManagerProvider;
  }

  @Override
  public SettingViewModel get() {
    // No instance is cached, so every call gives a new view-model built from the provider's
    // current StorekitManager.
    return newInstance(storekitManagerProvider.get());
  }

  public static SettingViewModel_Factory create(
      RawProvider<StorekitManager> storekitManagerProvider) {
    return new SettingViewModel_Factory(BuiltinSerializers.asProvider(storekitManagerProvider));
  }

  public static SettingViewModel_Factory create(
      Provider<StorekitManager> storekitManagerProvider) {
    return new SettingViewModel_Factory(storekitManagerProvider);
  }

  public static SettingViewModel newInstance(StorekitManager storekitManager) {
    return new SettingViewModel(storekitManager);
  }
}
