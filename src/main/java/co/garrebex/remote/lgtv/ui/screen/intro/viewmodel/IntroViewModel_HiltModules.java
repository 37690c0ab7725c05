/*
 * Groups two nested holders used to register IntroViewModel: one binds it as a ViewModel, and one
 * has a provide method that always returns true.
 */
package co.garrebex.remote.lgtv.ui.screen.intro.viewmodel;

import androidx.lifecycle.ViewModel;

public final class IntroViewModel_HiltModules {
    /**
     * Each of the three constructors is private, so none of these classes can be instantiated.
     */
    private IntroViewModel_HiltModules() {
    }

    public abstract static class BindsModule {
        private BindsModule() {
        }

        public abstract ViewModel binds(IntroViewModel rm);
    }

    public static final class KeyModule {
        private KeyModule() {
        }

        public static boolean provide() {
            return true;
        }
    }
}
