/*
 * Creates ImageLocalViewModel instances, fetching a ConnectSDKUseCase from the stored provider
 * each time get is called. The create overloads accept either provider type and convert a
 * ValueProvider first. newInstance lets callers build the view model directly from a use case.
 */
package co.garrebex.remote.lgtv.ui.screen.cast.medialocal.image;

import providers.ProviderConversions;

import co.garrebex.remote.lgtv.domain.usecase.ConnectSDKUseCase;

import di.DependencyProvider;

import inject.ValueProvider;

public final class ImageLocalViewModel_Factory implements DependencyProvider {
    private final DependencyProvider connectSDKUseCaseProvider;

    public ImageLocalViewModel_Factory(DependencyProvider provider) {
        this.connectSDKUseCaseProvider = provider;
    }

    public static ImageLocalViewModel_Factory create(ValueProvider provider) {
        return new ImageLocalViewModel_Factory(ProviderConversions.toDependencyProvider(provider));
    }

    public static ImageLocalViewModel_Factory create(DependencyProvider provider) {
        return new ImageLocalViewModel_Factory(provider);
    }

    public static ImageLocalViewModel newInstance(ConnectSDKUseCase connectSDKUseCase) {
        return new ImageLocalViewModel(connectSDKUseCase);
    }

    @Override // di.DependencyProvider
    public ImageLocalViewModel get() {
        // The provider is queried on each call, so whether instances share one use case depends on
        // that provider.
        return newInstance((ConnectSDKUseCase) this.connectSDKUseCaseProvider.get());
    }
}
