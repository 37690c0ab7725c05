/*
 * Supplies a ConnectSDK created by AppModule.INSTANCE.providerConnectSDK from an Android Context;
 * the ConnectSDKApi factory casts its dependency to this type. get() fetches the Context on each
 * call and delegates to the static providerConnectSDK. The two create overloads differ only in
 * whether the Context dependency is given as a Provider, wrapped through
 * ProviderAdapters.asFactory, or as a Factory.
 */
package co.garrebex.remote.lgtv.di;

import adapters.ProviderAdapters;

import providers.Provider;

import android.content.Context;

import co.garrebex.fluttv.ConnectSDK;

import checks.Preconditions;

import factories.Factory;

public final class AppModule_ProviderConnectSDKFactory implements Factory {
    private final Factory contextProvider;

    public AppModule_ProviderConnectSDKFactory(Factory contextProvider) {
        this.contextProvider = contextProvider;
    }

    @Override
    public ConnectSDK get() {
        return providerConnectSDK((Context) contextProvider.get());
    }

    public static AppModule_ProviderConnectSDKFactory create(
            Provider contextProvider) {
        return new AppModule_ProviderConnectSDKFactory(ProviderAdapters.asFactory(contextProvider));
    }

    public static AppModule_ProviderConnectSDKFactory create(
            Factory contextProvider) {
        return new AppModule_ProviderConnectSDKFactory(contextProvider);
    }

    public static ConnectSDK providerConnectSDK(Context context) {
        ConnectSDK sdk = AppModule.INSTANCE.providerConnectSDK(context);
        Preconditions.checkNotNullFromProvides(sdk);
        return sdk;
    }
}
