/*
 * Builds IntroViewModel instances, which take no dependencies, through a single shared factory.
 */
package co.garrebex.remote.lgtv.ui.screen.intro.viewmodel;

import ua.c_2;

public final class IntroViewModel_Factory implements c_2 {

    /**
     * The holder class is initialised only when create first reads INSTANCE, so every create
     * returns the same factory, while get still builds a new view model on each call.
     */
    public static final class InstanceHolder {
        static final IntroViewModel_Factory INSTANCE = new IntroViewModel_Factory();

        private InstanceHolder() {
        }
    }

    @Override
    public IntroViewModel get() {
        return newInstance();
    }

    public static IntroViewModel_Factory create() {
        return InstanceHolder.INSTANCE;
    }

    public static IntroViewModel newInstance() {
        return new IntroViewModel();
    }
}
