/*
 * Builds HomeViewModel instances: each get asks the stored provider for the preference service,
 * casts it, and constructs a new view model with it.
 */
package co.garrebex.remote.lgtv.ui.screen.home;

import Kd.b_2;

import co.garrebex.remote.lgtv.di.service.SharePreferenceService;

public final class HomeViewModel_Factory implements ua.c_2 {
    private final ua.c_2 sharePreferenceServiceProvider;

    public HomeViewModel_Factory(ua.c_2 provider) {
        this.sharePreferenceServiceProvider = provider;
    }

    @Override
    public HomeViewModel get() {
        // Creates a fresh HomeViewModel on every call. The provider's result must be a
        // SharePreferenceService or the cast throws.
        return newInstance((SharePreferenceService) this.sharePreferenceServiceProvider.get());
    }

    public static HomeViewModel_Factory create(ua.c_2 provider) {
        return new HomeViewModel_Factory(provider);
    }

    /**
     * Passes the other source type through b_2.k, then wraps the result in the same provider-based
     * factory.
     */
    public static HomeViewModel_Factory create(Za.a_2 valueSource) {
        return new HomeViewModel_Factory(b_2.k(valueSource));
    }

    public static HomeViewModel newInstance(SharePreferenceService sharePreferenceService) {
        return new HomeViewModel(sharePreferenceService);
    }
}
