/*
 * Groups two holders: KeyModule, whose provide always returns true, and BindsModule, which
 * declares an abstract binding of ImageLocalViewModel to ViewModel. Every constructor is private,
 * so none of these classes is instantiated here.
 */
package co.garrebex.remote.lgtv.ui.screen.cast.medialocal.image;

import androidx.lifecycle.ViewModel;

public final class ImageLocalViewModel_HiltModules {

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

        public abstract ViewModel binds(ImageLocalViewModel imageLocalViewModel);
    }

    private ImageLocalViewModel_HiltModules() {
    }
}
