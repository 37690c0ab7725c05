/*
 * Creates SubscriptionViewModel instances from two providers, one yielding a StorekitManager and
 * one a SharePreferenceService. get reads both providers on each call and builds a new view model,
 * so no instance is kept here.
 */
package co.garrebex.remote.lgtv.ui.screen.subscription.viewmodel;

import Kd.b_2;

import Za.a_2;

import co.garrebex.remote.lgtv.data.global.StorekitManager;
import co.garrebex.remote.lgtv.di.service.SharePreferenceService;

import ua.c_2;

public final class SubscriptionViewModel_Factory implements c_2 {
    private final c_2 storekitManagerProvider;
    private final c_2 sharePreferenceServiceProvider;

    public SubscriptionViewModel_Factory(c_2 storekitManagerProvider, c_2 sharePreferenceServiceProvider) {
        this.storekitManagerProvider = storekitManagerProvider;
        this.sharePreferenceServiceProvider = sharePreferenceServiceProvider;
    }

    /**
     * This overload takes a_2 values and passes each through b_2.k to get the c_2 the constructor
     * stores. The other overload stores its c_2 arguments as given.
     */
    public static SubscriptionViewModel_Factory create(a_2 storekitManagerProvider, a_2 sharePreferenceServiceProvider) {
        return new SubscriptionViewModel_Factory(b_2.k(storekitManagerProvider), b_2.k(sharePreferenceServiceProvider));
    }

    public static SubscriptionViewModel newInstance(StorekitManager storekitManager, SharePreferenceService sharePreferenceService) {
        return new SubscriptionViewModel(storekitManager, sharePreferenceService);
    }

    public static SubscriptionViewModel_Factory create(c_2 storekitManagerProvider, c_2 sharePreferenceServiceProvider) {
        return new SubscriptionViewModel_Factory(storekitManagerProvider, sharePreferenceServiceProvider);
    }

    @Override
    public SubscriptionViewModel get() {
        // The provider results are cast, so a provider yielding the wrong type fails here with
        // ClassCastException.
        return newInstance((StorekitManager) storekitManagerProvider.get(), (SharePreferenceService) sharePreferenceServiceProvider.get());
    }
}
