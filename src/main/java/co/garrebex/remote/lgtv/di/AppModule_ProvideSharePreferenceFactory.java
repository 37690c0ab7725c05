/*
 * Supplies a SharePreferenceService made by AppModule.INSTANCE.provideSharePreference from an
 * Android Context. get() pulls the Context from its dependency factory each time and delegates to
 * the static provideSharePreference. This is the concrete type that the StorekitManager factory
 * casts its local storage to, while the DataModule factory returns the SharePreferenceInterface
 * type that the AppInitializer factory uses.
 */
package co.garrebex.remote.lgtv.di;

import adapters.ProviderAdapters;

import providers.Provider;

import android.content.Context;

import co.garrebex.remote.lgtv.di.service.SharePreferenceService;

import checks.Preconditions;

import factories.Factory;

public final class AppModule_ProvideSharePreferenceFactory implements Factory {
    private final Factory contextProvider;

    public AppModule_ProvideSharePreferenceFactory(Factory contextProvider) {
        this.contextProvider = contextProvider;
    }

    @Override
    public SharePreferenceService get() {
        return provideSharePreference((Context) contextProvider.get());
    }

    public static AppModule_ProvideSharePreferenceFactory create(
            Provider contextProvider) {
        return new AppModule_ProvideSharePreferenceFactory(ProviderAdapters.asFactory(contextProvider));
    }

    public static AppModule_ProvideSharePreferenceFactory create(
            Factory contextProvider) {
        return new AppModule_ProvideSharePreferenceFactory(contextProvider);
    }

    public static SharePreferenceService provideSharePreference(Context context) {
        SharePreferenceService service = AppModule.INSTANCE.provideSharePreference(context);
        Preconditions.checkNotNullFromProvides(service);
        return service;
    }
}
