/*
 * Turns a click on a function entry into a call to onFunctionClick. It pairs the clicked
 * FunctionData with the owner holder, ad-limit view model, enabled flag, navigation holder and
 * result handler captured at construction.
 */
package co.garrebex.remote.lgtv.ui.screen.cast.main.view;

import Y.b0_2;

import co.garrebex.remote.lgtv.data.cast.FunctionData;
import co.garrebex.remote.lgtv.data.limit.ad.LimitAdViewModel;

import w2.o_2;

import xb.k;

public final class CastFunctionDataHandler implements k {
    public final boolean enabled;
    public final o_2 holder;
    public final LimitAdViewModel limitAdViewModel;
    public final k onResult;
    public final b0_2 owner;

    public CastFunctionDataHandler(
            b0_2 mutableStateHolder,
            LimitAdViewModel limitAdViewModel,
            boolean z,
            o_2 navController,
            k actionHandler) {
        this.owner = mutableStateHolder;
        this.limitAdViewModel = limitAdViewModel;
        this.enabled = z;
        this.holder = navController;
        this.onResult = actionHandler;
    }

    @Override
    public final Object invoke(Object obj) {
        // The single argument is cast to FunctionData and passed last; any other type throws
        // ClassCastException, while a null passes the cast and reaches the handler unchanged.
        return CastScreenKt.onFunctionClick(
                this.owner,
                this.limitAdViewModel,
                this.enabled,
                this.holder,
                this.onResult,
                (FunctionData) obj);
    }
}
