/*
 * Returns KeyModule.provide()'s true value either statically or boxed as a Boolean through get(),
 * with create() handing out one shared instance.
 */
package co.garrebex.remote.lgtv.ui.screen.cast.medialocal.video;

import ua.c_2;

public final class VideoLocalViewModel_HiltModules_KeyModule_ProvideFactory implements c_2 {

    public static VideoLocalViewModel_HiltModules_KeyModule_ProvideFactory create() {
        return InstanceHolder.INSTANCE;
    }

    public static boolean provide() {
        return VideoLocalViewModel_HiltModules.KeyModule.provide();
    }

    @Override // ua.c_2
    public Boolean get() {
        return Boolean.valueOf(provide());
    }

    /**
     * The JVM initializes this holder, creating INSTANCE exactly once, when create() first reads
     * it.
     */
    public static final class InstanceHolder {

        static final VideoLocalViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new VideoLocalViewModel_HiltModules_KeyModule_ProvideFactory();

        private InstanceHolder() {
        }
    }
}
