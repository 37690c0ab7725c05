/*
 * Groups two nested holders tied to ActionMediaViewModel: KeyModule, whose provide() always
 * returns true, and BindsModule, whose abstract binds method exposes an ActionMediaViewModel as an
 * androidx ViewModel.
 */
package co.garrebex.remote.lgtv.ui.screen.cast.medialocal.mediaaction;

import androidx.lifecycle.ViewModel;

public final class ActionMediaViewModel_HiltModules {
    private ActionMediaViewModel_HiltModules() {
    }

    public static final class KeyModule {
        private KeyModule() {
        }

        public static boolean provide() {
            return true;
        }
    }

    public static abstract class BindsModule {
        private BindsModule() {
        }

        public abstract ViewModel binds(ActionMediaViewModel actionMediaViewModel);
    }
}
