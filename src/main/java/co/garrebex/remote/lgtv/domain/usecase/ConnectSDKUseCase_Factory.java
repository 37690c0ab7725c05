/*
 * Builds ConnectSDKUseCase objects on demand: get() pulls a repository from the stored provider
 * and passes it to newInstance, which constructs a fresh use case on each call, with no caching in
 * this class.
 */
package co.garrebex.remote.lgtv.domain.usecase;

import providers.ProviderAdapters;

import inject.SourceProvider;

import co.garrebex.remote.lgtv.domain.repository.ConnectSDKRepository;

import provider.Provider;

public final class ConnectSDKUseCase_Factory implements Provider {
    private final Provider connectSDKRepositoryProvider;

    public ConnectSDKUseCase_Factory(Provider connectSDKRepositoryProvider) {
        this.connectSDKRepositoryProvider = connectSDKRepositoryProvider;
    }

    /**
     * Wraps the SourceProvider through ProviderAdapters.asProvider, so both create overloads end
     * up storing a plain Provider.
     */
    public static ConnectSDKUseCase_Factory create(SourceProvider provider) {
        return new ConnectSDKUseCase_Factory(ProviderAdapters.asProvider(provider));
    }

    public static ConnectSDKUseCase newInstance(ConnectSDKRepository connectSDKRepository) {
        return new ConnectSDKUseCase(connectSDKRepository);
    }

    public static ConnectSDKUseCase_Factory create(Provider provider) {
        return new ConnectSDKUseCase_Factory(provider);
    }

    @Override // provider.Provider
    public ConnectSDKUseCase get() {
        // The cast throws ClassCastException if the wrapped provider yields some other type.
        return newInstance((ConnectSDKRepository) this.connectSDKRepositoryProvider.get());
    }
}
