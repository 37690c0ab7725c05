/*
 * Builds a SharePreferenceService by calling its constructor directly with an Android Context,
 * without going through any module. get() fetches the Context from its dependency and calls
 * newInstance, so every call yields a newly constructed service.
 */
package co.garrebex.remote.lgtv.di.service;

import adapters.ProviderAdapters;

import providers.Provider;

import android.content.Context;

import factories.Factory;

public final class SharePreferenceService_Factory implements Factory {
    private final Factory contextProvider;

    public SharePreferenceService_Factory(Factory contextProvider) {
        this.contextProvider = contextProvider;
    }

    @Override
    public SharePreferenceService get() {
        return newInstance((Context) contextProvider.get());
    }

    public static SharePreferenceService_Factory create(Provider contextProvider) {
        return new SharePreferenceService_Factory(ProviderAdapters.asFactory(contextProvider));
    }

    public static SharePreferenceService_Factory create(Factory contextProvider) {
        return new SharePreferenceService_Factory(contextProvider);
    }

    public static SharePreferenceService newInstance(Context context) {
        // Unlike the module-backed factories, no provides check runs on this result.
        return new SharePreferenceService(context);
    }
}
