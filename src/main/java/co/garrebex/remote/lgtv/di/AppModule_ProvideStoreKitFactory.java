/*
 * Supplies an MLStoreKit created by AppModule.INSTANCE.provideStoreKit from an Android Context.
 * get() fetches the Context on every call and delegates to the static provideStoreKit, so each
 * call reaches the module again. The StorekitManager factory takes this MLStoreKit as its second
 * dependency.
 */
package co.garrebex.remote.lgtv.di;

import adapters.ProviderAdapters;

import providers.Provider;

import android.content.Context;

import co.garrebex.mlstorekit.MLStoreKit;

import checks.Preconditions;

import factories.Factory;

public final class AppModule_ProvideStoreKitFactory implements Factory {
    private final Factory contextProvider;

    public AppModule_ProvideStoreKitFactory(Factory contextProvider) {
        this.contextProvider = contextProvider;
    }

    @Override
    public MLStoreKit get() {
        return provideStoreKit((Context) contextProvider.get());
    }

    public static AppModule_ProvideStoreKitFactory create(Provider contextProvider) {
        return new AppModule_ProvideStoreKitFactory(ProviderAdapters.asFactory(contextProvider));
    }

    public static AppModule_ProvideStoreKitFactory create(Factory contextProvider) {
        return new AppModule_ProvideStoreKitFactory(contextProvider);
    }

    public static MLStoreKit provideStoreKit(Context context) {
        MLStoreKit kit = AppModule.INSTANCE.provideStoreKit(context);
        // The kit from the module passes this check before it is returned.
        Preconditions.checkNotNullFromProvides(kit);
        return kit;
    }
}
