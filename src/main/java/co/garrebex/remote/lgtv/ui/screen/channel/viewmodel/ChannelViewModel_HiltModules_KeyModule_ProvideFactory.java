/*
 * Supplies the key module's constant true as a boxed Boolean through get(), and create() hands out
 * one shared instance.
 */
package co.garrebex.remote.lgtv.ui.screen.channel.viewmodel;

import ua.c_2;

public final class ChannelViewModel_HiltModules_KeyModule_ProvideFactory implements c_2 {
    @Override
    public Boolean get() {
        return provide();
    }

    public static ChannelViewModel_HiltModules_KeyModule_ProvideFactory create() {
        return InstanceHolder.INSTANCE;
    }

    public static boolean provide() {
        return ChannelViewModel_HiltModules.KeyModule.provide();
    }

    /**
     * The nested holder builds INSTANCE when create() first touches it, and JVM class
     * initialization runs that only once.
     */
    public static final class InstanceHolder {
        static final ChannelViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new ChannelViewModel_HiltModules_KeyModule_ProvideFactory();

        private InstanceHolder() {
        }
    }
}
