/*
 * Exposes the concrete ConnectSDKRepositoryImp as the ConnectSDKRepository type by passing it
 * through AppModule.INSTANCE.provideConnectSDKRepository. get() obtains the implementation from
 * its dependency factory and forwards it to the static provideConnectSDKRepository, which callers
 * already holding an implementation can also use directly.
 */
package co.garrebex.remote.lgtv.di;

import adapters.ProviderAdapters;

import providers.Provider;

import co.garrebex.remote.lgtv.data.repository.ConnectSDKRepositoryImp;
import co.garrebex.remote.lgtv.domain.repository.ConnectSDKRepository;

import checks.Preconditions;

import factories.Factory;

public final class AppModule_ProvideConnectSDKRepositoryFactory implements Factory {
    private final Factory repositoryProvider;

    public AppModule_ProvideConnectSDKRepositoryFactory(
            Factory repositoryProvider) {
        this.repositoryProvider = repositoryProvider;
    }

    @Override
    public ConnectSDKRepository get() {
        // The dependency must yield a ConnectSDKRepositoryImp itself, not some other
        // ConnectSDKRepository, or the cast throws ClassCastException.
        return provideConnectSDKRepository((ConnectSDKRepositoryImp) repositoryProvider.get());
    }

    public static AppModule_ProvideConnectSDKRepositoryFactory create(
            Provider repositoryProvider) {
        return new AppModule_ProvideConnectSDKRepositoryFactory(ProviderAdapters.asFactory(repositoryProvider));
    }

    public static AppModule_ProvideConnectSDKRepositoryFactory create(
            Factory repositoryProvider) {
        return new AppModule_ProvideConnectSDKRepositoryFactory(repositoryProvider);
    }

    public static ConnectSDKRepository provideConnectSDKRepository(
            ConnectSDKRepositoryImp repository) {
        ConnectSDKRepository provided = AppModule.INSTANCE.provideConnectSDKRepository(repository);
        // Whatever the module returns goes through this check before it is returned.
        Preconditions.checkNotNullFromProvides(provided);
        return provided;
    }
}
