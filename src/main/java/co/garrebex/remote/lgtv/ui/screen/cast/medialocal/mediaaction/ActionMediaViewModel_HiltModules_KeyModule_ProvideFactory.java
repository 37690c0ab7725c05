/*
 * Exposes KeyModule.provide() both statically and through get(), which boxes its true result as a
 * Boolean; create() hands out one shared instance.
 */
package co.garrebex.remote.lgtv.ui.screen.cast.medialocal.mediaaction;

import ua.c_2;

public final class ActionMediaViewModel_HiltModules_KeyModule_ProvideFactory implements c_2 {

    public static ActionMediaViewModel_HiltModules_KeyModule_ProvideFactory create() {
        return InstanceHolder.INSTANCE;
    }

    public static boolean provide() {
        return ActionMediaViewModel_HiltModules.KeyModule.provide();
    }

    @Override // ua.c_2
    public Boolean get() {
        return Boolean.valueOf(provide());
    }

    /**
     * The JVM initializes this holder, and so creates INSTANCE, on the first create() call, and
     * only once even across threads.
     */
    public static final class InstanceHolder {

        static final ActionMediaViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new ActionMediaViewModel_HiltModules_KeyModule_ProvideFactory();

        private InstanceHolder() {
        }
    }
}
