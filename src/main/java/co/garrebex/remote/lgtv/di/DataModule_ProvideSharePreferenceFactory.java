/*
 * Supplies local storage as a SharePreferenceInterface from
 * DataModule.INSTANCE.provideSharePreference rather than AppModule, given an Android Context.
 * get() fetches the Context on each call and delegates to the static provideSharePreference. The
 * AppInitializer factory casts its local storage dependency to this interface type, whereas the
 * StorekitManager factory needs the concrete SharePreferenceService.
 */
package co.garrebex.remote.lgtv.di;

import adapters.ProviderAdapters;

import providers.Provider;

import android.content.Context;

import co.garrebex.remote.lgtv.di.service.SharePreferenceInterface;

import checks.Preconditions;

import factories.Factory;

public final class DataModule_ProvideSharePreferenceFactory implements Factory {
    private final Factory contextProvider;

    public DataModule_ProvideSharePreferenceFactory(Factory contextProvider) {
        this.contextProvider = contextProvider;
    }

    @Override
    public SharePreferenceInterface get() {
        return provideSharePreference((Context) contextProvider.get());
    }

    public static DataModule_ProvideSharePreferenceFactory create(Provider contextProvider) {
        return new DataModule_ProvideSharePreferenceFactory(ProviderAdapters.asFactory(contextProvider));
    }

    public static DataModule_ProvideSharePreferenceFactory create(Factory contextProvider) {
        return new DataModule_ProvideSharePreferenceFactory(contextProvider);
    }

    public static SharePreferenceInterface provideSharePreference(Context context) {
        SharePreferenceInterface preferences = DataModule.INSTANCE.provideSharePreference(context);
        // The module's result is checked here before any caller receives it.
        Preconditions.checkNotNullFromProvides(preferences);
        return preferences;
    }
}
