/*
 * Supplies the constant result of KeyModule.provide, boxed as a Boolean, through one shared
 * instance.
 */
package co.garrebex.remote.lgtv.ui.screen.subscription.viewmodel;

import ua.c_2;

public final class SubscriptionViewModel_HiltModules_KeyModule_ProvideFactory implements c_2 {

    /**
     * The holder is initialized on first use of create, and JVM class initialization makes that
     * one-time creation happen once, even across threads.
     */
    public static final class InstanceHolder {
        static final SubscriptionViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new SubscriptionViewModel_HiltModules_KeyModule_ProvideFactory();

        private InstanceHolder() {
        }
    }

    public static SubscriptionViewModel_HiltModules_KeyModule_ProvideFactory create() {
        return InstanceHolder.INSTANCE;
    }

    public static boolean provide() {
        return SubscriptionViewModel_HiltModules.KeyModule.provide();
    }

    @Override
    public Boolean get() {
        return provide();
    }
}
