/*
 * Wraps one of two content renderers behind a two-argument callback. Variant 0 forwards cast
 * state, enabled flag, navigation holder, owner holder, ad-limit view model, action handler and
 * count to recomposeMainContent. Variant 1 forwards an item scope, two lists, a FunctionData, the
 * handler, the flag and the count to invokeItemCastFunction. Each constructor fixes the variant,
 * and the shared Object fields hold different types per variant, so invoke casts them back by
 * variant.
 */
package co.garrebex.remote.lgtv.ui.screen.cast.main.view;

import E.X_2;

import Y.b0_2;

import co.garrebex.remote.lgtv.data.cast.FunctionData;
import co.garrebex.remote.lgtv.data.limit.ad.LimitAdViewModel;
import co.garrebex.remote.lgtv.ui.screen.cast.main.viewmodel.CastState;

import java.util.List;

import xb.k;
import xb.n_2;

public final class CastComposableContent implements n_2 {
    public final int count;
    public final Object castState;
    public final boolean enabled;
    public final Object functionData;
    public final Object items;
    public final k onResult;
    public final Object owner;
    public final int variant;

    /**
     * Main-content form: the navigation holder lands in items, the owner holder in owner and the
     * ad-limit view model in functionData, and invoke's zero branch casts them back from those
     * same fields.
     */
    public CastComposableContent(
            CastState castState,
            boolean z,
            w2.o_2 navController,
            b0_2 mutableStateHolder,
            LimitAdViewModel limitAdViewModel,
            k actionHandler,
            int i) {
        this.variant = 0;
        this.castState = castState;
        this.enabled = z;
        this.items = navController;
        this.owner = mutableStateHolder;
        this.functionData = limitAdViewModel;
        this.onResult = actionHandler;
        this.count = i;
    }

    /**
     * Item form: the scope goes into castState, the first list into items and the second list into
     * owner.
     */
    public CastComposableContent(
            X_2 castItemScope,
            List list,
            List list2,
            FunctionData functionData,
            k actionHandler,
            boolean z,
            int i) {
        this.variant = 1;
        this.castState = castItemScope;
        this.items = list;
        this.owner = list2;
        this.functionData = functionData;
        this.onResult = actionHandler;
        this.enabled = z;
        this.count = i;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        int i = this.variant;
        Y.o_2 composer = (Y.o_2) obj;
        // The second argument must be a non-null Integer; a null throws NullPointerException when
        // unboxed.
        int intValue = (Integer) obj2;
        // Any nonzero variant takes the item path, but only the two constructors set variant, and
        // only to 0 or 1.
        return i != 0
                ? CastViewKt.invokeItemCastFunction(
                        (X_2) this.castState,
                        (List) this.items,
                        (List) this.owner,
                        (FunctionData) this.functionData,
                        this.onResult,
                        this.enabled,
                        this.count,
                        composer,
                        intValue)
                : CastScreenKt.recomposeMainContent(
                        (CastState) this.castState,
                        this.enabled,
                        (w2.o_2) this.items,
                        (b0_2) this.owner,
                        (LimitAdViewModel) this.functionData,
                        this.onResult,
                        this.count,
                        composer,
                        intValue);
    }
}
