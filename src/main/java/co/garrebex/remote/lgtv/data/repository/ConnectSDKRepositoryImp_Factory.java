/*
 * Supplies ConnectSDKRepositoryImp instances: get() pulls a ConnectSDKApi from the held provider
 * and hands it to the constructor through newInstance, while the two create overloads accept
 * either provider kind.
 */
package co.garrebex.remote.lgtv.data.repository;

import adapter.ProviderAdapters;

import external.ExternalProvider;

import co.garrebex.remote.lgtv.connectmanager.ConnectSDKApi;

import provider.Provider;

public final class ConnectSDKRepositoryImp_Factory implements Provider {
  private final Provider connectSDKApiProvider;

  public ConnectSDKRepositoryImp_Factory(Provider connectSDKApiProvider) {
    this.connectSDKApiProvider = connectSDKApiProvider;
  }

  @Override
  public ConnectSDKRepositoryImp get() {
    // Each call builds a new repository from whatever API object the provider returns at that
    // moment.
    return newInstance((ConnectSDKApi) connectSDKApiProvider.get());
  }

  public static ConnectSDKRepositoryImp_Factory create(ExternalProvider connectSDKApiProvider) {
    // The ExternalProvider is first adapted by ProviderAdapters.toProvider so one constructor
    // serves both overloads.
    return new ConnectSDKRepositoryImp_Factory(ProviderAdapters.toProvider(connectSDKApiProvider));
  }

  public static ConnectSDKRepositoryImp_Factory create(Provider connectSDKApiProvider) {
    return new ConnectSDKRepositoryImp_Factory(connectSDKApiProvider);
  }

  public static ConnectSDKRepositoryImp newInstance(ConnectSDKApi connectSDKApi) {
    return new ConnectSDKRepositoryImp(connectSDKApi);
  }
}
