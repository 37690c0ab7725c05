/*
 * Groups two nested holders used to register HomeViewModel: one binds it as a ViewModel, and one
 * has a provide method that always returns true.
 */
package co.garrebex.remote.lgtv.ui.screen.home;

import androidx.lifecycle.ViewModel;

public final class HomeViewModel_HiltModules {
    /**
     * Private constructors here and in both nested classes keep all three from being instantiated.
     */
    private HomeViewModel_HiltModules() {
    }

    public abstract static class BindsModule {
        private BindsModule() {
        }

        public abstract ViewModel binds(HomeViewModel hm);
    }

    public static final class KeyModule {
        private KeyModule() {
        }

        public static boolean provide() {
            return true;
        }
    }
}
