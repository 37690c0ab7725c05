/*
 * Packs a screen-level restart call and its captured arguments into one object that implements the
 * two-argument n_2 interface, so one class can stand in for ten different targets. The constructor
 * stores two untyped values, two ints and a variant number. Later, invoke casts the stored values
 * to the types the chosen target expects, unboxes its second argument as an Integer and forwards
 * everything to one restart function. The variant must match the types given for first and second
 * at construction. A mismatch only shows up as a ClassCastException when invoke runs.
 */
package co.garrebex.remote.lgtv.ui.screen.cast.medialocal.volume;

import Y.b0_2;
import Y.o_2;

import co.garrebex.remote.lgtv.data.limit.ad.LimitAdViewModel;
import co.garrebex.remote.lgtv.ui.screen.discover.DiscoverScreenKt;
import co.garrebex.remote.lgtv.ui.screen.discover.DiscoverViewModel;
import co.garrebex.remote.lgtv.ui.screen.intro.view.IntroScreenKt;
import co.garrebex.remote.lgtv.ui.screen.intro.viewmodel.IntroViewModel;
import co.garrebex.remote.lgtv.ui.screen.language.LanguageViewModel;
import co.garrebex.remote.lgtv.ui.screen.language.view.LanguageScreenKt;
import co.garrebex.remote.lgtv.ui.screen.miracast.view.MiraCastViewKt;
import co.garrebex.remote.lgtv.ui.screen.remote.view.RemoteScreenKt;
import co.garrebex.remote.lgtv.ui.screen.remote.view.compose.tab.LGTab1Kt;
import co.garrebex.remote.lgtv.ui.screen.splash.view.SplashScreenKt;
import co.garrebex.remote.lgtv.ui.screen.splash.viewmodel.SplashViewModel;
import co.garrebex.remote.lgtv.util.ImageUtilKt;
import co.garrebex.remote.lgtv.widget.IconSubscriptionKt;

import xb.a_2;
import xb.k;
import xb.n_2;

public final class ComposeScreenLambda implements n_2 {
    /**
     * Chooses the target in invoke: 0 through 8 each name one restart call, and any other value,
     * including a negative one, falls to the icon subscription call.
     */
    public final int variant;
    /**
     * Left untyped so one class can carry different argument types; invoke casts it per variant,
     * for example to String for variant 8 and to b0_2 for variant 0.
     */
    public final Object first;
    /**
     * Second captured argument, cast per variant, for example to VolumeControlViewModel for
     * variant 0 or to DiscoverViewModel for variant 1.
     */
    public final Object second;
    /**
     * Passed unchanged, together with defaults, as the third and fourth arguments of every target,
     * after first and second and before the two invoke arguments.
     */
    public final int changed;
    public final int defaults;

    public ComposeScreenLambda(Object first, Object second, int changed, int defaults, int variant) {
        this.variant = variant;
        this.first = first;
        this.second = second;
        this.changed = changed;
        this.defaults = defaults;
    }

    // The variant selects which composable is invoked with the captured arguments.
    @Override
    public final Object invoke(Object composerArg, Object flagsArg) {
        switch (this.variant) {
            case 0: {
                o_2 composer = (o_2) composerArg;
                // The second invoke argument must be an Integer: a null would throw on unboxing,
                // and any other type would throw on the cast.
                int intValue = ((Integer) flagsArg).intValue();
                return VolumeControlDialogKt.restartVolumeControlDialog((b0_2) this.first, (VolumeControlViewModel) this.second, this.changed, this.defaults, composer, intValue);
            }
            case 1: {
                o_2 composer = (o_2) composerArg;
                int intValue = ((Integer) flagsArg).intValue();
                return DiscoverScreenKt.restartDiscoverScreen((w2.o_2) this.first, (DiscoverViewModel) this.second, this.changed, this.defaults, composer, intValue);
            }
            case 2: {
                o_2 composer = (o_2) composerArg;
                int intValue = ((Integer) flagsArg).intValue();
                return IntroScreenKt.restartIntroScreen((w2.o_2) this.first, (IntroViewModel) this.second, this.changed, this.defaults, composer, intValue);
            }
            case 3: {
                o_2 composer = (o_2) composerArg;
                int intValue = ((Integer) flagsArg).intValue();
                return LanguageScreenKt.restartLanguageScreen((w2.o_2) this.first, (LanguageViewModel) this.second, this.changed, this.defaults, composer, intValue);
            }
            case 4: {
                o_2 composer = (o_2) composerArg;
                int intValue = ((Integer) flagsArg).intValue();
                return MiraCastViewKt.restartMiraCastView((w2.o_2) this.first, (LimitAdViewModel) this.second, this.changed, this.defaults, composer, intValue);
            }
            case 5: {
                o_2 composer = (o_2) composerArg;
                int intValue = ((Integer) flagsArg).intValue();
                return RemoteScreenKt.restartRemoteScreen((k0.o_2) this.first, (a_2) this.second, this.changed, this.defaults, composer, intValue);
            }
            case 6: {
                o_2 composer = (o_2) composerArg;
                int intValue = ((Integer) flagsArg).intValue();
                return LGTab1Kt.restartLGTab1((k0.o_2) this.first, (k) this.second, this.changed, this.defaults, composer, intValue);
            }
            case 7: {
                o_2 composer = (o_2) composerArg;
                int intValue = ((Integer) flagsArg).intValue();
                return SplashScreenKt.restartSplashScreen((w2.o_2) this.first, (SplashViewModel) this.second, this.changed, this.defaults, composer, intValue);
            }
            case 8: {
                o_2 composer = (o_2) composerArg;
                int intValue = ((Integer) flagsArg).intValue();
                // Only this case takes a String as first, so the captured pair is ordered String
                // then k0.o_2, unlike cases 5 and 6 where k0.o_2 comes first.
                return ImageUtilKt.restartImage((String) this.first, (k0.o_2) this.second, this.changed, this.defaults, composer, intValue);
            }
            // Reached for every variant outside 0 to 8, so a wrong variant number does not fail
            // here; it fails only at the casts if the stored types differ.
            default: {
                o_2 composer = (o_2) composerArg;
                int intValue = ((Integer) flagsArg).intValue();
                return IconSubscriptionKt.restartIconSubscription((w2.o_2) this.first, (k0.o_2) this.second, this.changed, this.defaults, composer, intValue);
            }
        }
    }
}
