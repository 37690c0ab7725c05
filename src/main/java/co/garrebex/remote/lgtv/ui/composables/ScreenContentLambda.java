/*
 * Packs two untyped values, a callback and two int flags for later recomposition. Three
 * constructors fill the same fields. When given a Composer and an Integer, invoke casts the
 * untyped values to the types the chosen variant needs and forwards them with the callback and
 * flags. The casts happen only at invoke time, so a mismatch between constructor arguments and
 * selector shows up as a ClassCastException during composition.
 */
package co.garrebex.remote.lgtv.ui.composables;

import Y.Composer;
import Y.b0_2;

import co.garrebex.remote.lgtv.data.remoteConfig.DialogLimit;
import co.garrebex.remote.lgtv.ui.screen.cast.medialocal.view.ToolBarMediaKt;
import co.garrebex.remote.lgtv.ui.screen.channel.view.ChannelScreenKt;
import co.garrebex.remote.lgtv.ui.screen.home.dialog.LimitInterstitialDialogKt;
import co.garrebex.remote.lgtv.ui.screen.remote.view.RemoteScreenKt;
import co.garrebex.remote.lgtv.ui.screen.remote.view.old.OldButtonKt;
import co.garrebex.remote.lgtv.ui.screen.remote.viewmodel.RemoteViewModel;
import co.garrebex.remote.lgtv.ui.screen.setting.view.SettingScreenKt;
import co.garrebex.remote.lgtv.ui.screen.setting.viewmodel.SettingViewModel;
import co.garrebex.remote.lgtv.ui.screen.subscription.viewmodel.SubscriptionViewModel;

import hb.e_2;

import xb.Function0;
import xb.Function2;

public final class ScreenContentLambda implements Function2 {
    public final int variant;
    /**
     * Its required type depends on variant: k0.o_2 for 0, 1 and 4, DialogLimit for 2, and w2.o_2
     * for 3, 5 and the default.
     */
    public final Object first;
    /**
     * Its required type depends on variant: Function2 for 0, b0_2 for 1, SubscriptionViewModel for
     * 2, RemoteViewModel for 3, Function0 for 4, SettingViewModel for 5, and String otherwise.
     */
    public final Object second;
    public final Function0 action;
    public final int flagA;
    public final int flagB;

    /**
     * General constructor: the selector is the last argument, and the caller must supply first and
     * second with the types that the chosen case casts them to.
     */
    public ScreenContentLambda(Object obj, Object obj2, Function0 function0, int i, int i7, int i10) {
        this.variant = i10;
        this.first = obj;
        this.second = obj2;
        this.action = function0;
        this.flagA = i;
        this.flagB = i7;
    }

    @Override
    public final Object invoke(Object composer, Object changed) {
        switch (this.variant) {
            case 0:
                // Argument order differs by target: cases 0 and 4 pass the callback between first
                // and second, case 2 passes it ahead of both, and the rest pass it after second.
                return ButtonKt.recomposeButton((k0.o_2) this.first, this.action, (Function2) this.second, this.flagA, this.flagB, (Composer) composer, ((Integer) changed).intValue());
            case 1:
                return ChannelScreenKt.invokeSearchBar(
                        (k0.o_2) this.first,
                        (b0_2) this.second, this.action,
                        this.flagA, this.flagB, (Composer) composer,
                        ((Integer) changed).intValue());
            case 2:
                return LimitInterstitialDialogKt.limitInterstitialRecompose(this.action, (DialogLimit) this.first, (SubscriptionViewModel) this.second, this.flagA, this.flagB, (Composer) composer, ((Integer) changed).intValue());
            case 3:
                return RemoteScreenKt.updateRemoteScreen((w2.o_2) this.first, (RemoteViewModel) this.second, this.action, this.flagA, this.flagB, (Composer) composer, ((Integer) changed).intValue());
            case 4:
                return OldButtonKt.recomposeTrackpadToggle((k0.o_2) this.first, this.action, (Function0) this.second, this.flagA, this.flagB, (Composer) composer, ((Integer) changed).intValue());
            case 5:
                return SettingScreenKt.recomposeSettingScreen((w2.o_2) this.first, (SettingViewModel) this.second, this.action, this.flagA, this.flagB, (Composer) composer, ((Integer) changed).intValue());
            default:
                return ToolBarMediaKt.recomposeToolBarCast((w2.o_2) this.first, (String) this.second, this.action, this.flagA, this.flagB, (Composer) composer, ((Integer) changed).intValue());
        }
    }

    /**
     * Stores the function object in second, which case 0 casts to Function2 and case 4 to
     * Function0, so the object passed must implement whichever one the chosen variant uses.
     */
    public ScreenContentLambda(k0.o_2 modifier, Function0 action, e_2 function, int flagA, int flagB, int variant) {
        this.variant = variant;
        this.first = modifier;
        this.action = action;
        this.second = function;
        this.flagA = flagA;
        this.flagB = flagB;
    }

    /**
     * Fixes the selector at 2, so instances built here always route to limitInterstitialRecompose,
     * with the dialog limit in first and the view model in second.
     */
    public ScreenContentLambda(Function0 action, DialogLimit dialogLimit, SubscriptionViewModel viewModel, int flagA, int flagB) {
        this.variant = 2;
        this.action = action;
        this.first = dialogLimit;
        this.second = viewModel;
        this.flagA = flagA;
        this.flagB = flagB;
    }
}
