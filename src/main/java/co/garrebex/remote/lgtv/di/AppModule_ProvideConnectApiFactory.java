/*
 * Supplies a ConnectSDKApi built from a ConnectSDK through AppModule.INSTANCE.provideConnectApi.
 * get() fetches the ConnectSDK from its single dependency factory on each call, and the two create
 * overloads differ only in whether that dependency arrives as a Provider, which is wrapped by
 * ProviderAdapters.asFactory, or already as a Factory.
 */
package co.garrebex.remote.lgtv.di;

import adapters.ProviderAdapters;

import providers.Provider;

import co.garrebex.fluttv.ConnectSDK;
import co.garrebex.remote.lgtv.connectmanager.ConnectSDKApi;

import checks.Preconditions;

import factories.Factory;

public final class AppModule_ProvideConnectApiFactory implements Factory {
    private final Factory connectSDKProvider;

    public AppModule_ProvideConnectApiFactory(Factory connectSDKProvider) {
        this.connectSDKProvider = connectSDKProvider;
    }

    @Override
    public ConnectSDKApi get() {
        return provideConnectApi((ConnectSDK) connectSDKProvider.get());
    }

    public static AppModule_ProvideConnectApiFactory create(
            Provider connectSDKProvider) {
        return new AppModule_ProvideConnectApiFactory(ProviderAdapters.asFactory(connectSDKProvider));
    }

    public static AppModule_ProvideConnectApiFactory create(
            Factory connectSDKProvider) {
        return new AppModule_ProvideConnectApiFactory(connectSDKProvider);
    }

    public static ConnectSDKApi provideConnectApi(ConnectSDK connectSDK) {
        ConnectSDKApi api = AppModule.INSTANCE.provideConnectApi(connectSDK);
        // The module's result passes through this check before any caller sees it.
        Preconditions.checkNotNullFromProvides(api);
        return api;
    }
}
