/*
 * Groups two nested modules for SubscriptionViewModel. Private constructors keep all three classes
 * from being instantiated outside them.
 */
package co.garrebex.remote.lgtv.ui.screen.subscription.viewmodel;

import androidx.lifecycle.g0_2;

public final class SubscriptionViewModel_HiltModules {

    private SubscriptionViewModel_HiltModules() {
    }

    public abstract static class BindsModule {
        private BindsModule() {
        }

        public abstract g0_2 binds(SubscriptionViewModel subscriptionViewModel);
    }

    public static final class KeyModule {
        private KeyModule() {
        }

        /**
         * Always true; there is no input that changes it.
         */
        public static boolean provide() {
            return true;
        }
    }
}
