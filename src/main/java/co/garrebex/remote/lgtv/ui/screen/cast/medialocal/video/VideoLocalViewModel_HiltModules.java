/*
 * Nests KeyModule, whose provide() returns true, and the abstract BindsModule, whose binds method
 * exposes a VideoLocalViewModel as an androidx ViewModel. Private constructors keep all three
 * classes from being instantiated outside this outer class.
 */
package co.garrebex.remote.lgtv.ui.screen.cast.medialocal.video;

import androidx.lifecycle.ViewModel;

public final class VideoLocalViewModel_HiltModules {
    private VideoLocalViewModel_HiltModules() {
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

        public abstract ViewModel binds(VideoLocalViewModel videoLocalViewModel);
    }
}
