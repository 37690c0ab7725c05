/*
 * Exposes KeyModule's constant true through a provider. create returns one shared instance held in
 * a nested holder class, which Java initialises on first access. get boxes the result of provide.
 */
package co.garrebex.remote.lgtv.ui.screen.cast.medialocal.image;

import di.DependencyProvider;

public final class ImageLocalViewModel_HiltModules_KeyModule_ProvideFactory implements DependencyProvider {

    public static final class InstanceHolder {
        static final ImageLocalViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new ImageLocalViewModel_HiltModules_KeyModule_ProvideFactory();

        private InstanceHolder() {
        }
    }

    public static ImageLocalViewModel_HiltModules_KeyModule_ProvideFactory create() {
        return InstanceHolder.INSTANCE;
    }

    public static boolean provide() {
        return ImageLocalViewModel_HiltModules.KeyModule.provide();
    }

    @Override // di.DependencyProvider
    public Boolean get() {
        return provide();
    }
}
