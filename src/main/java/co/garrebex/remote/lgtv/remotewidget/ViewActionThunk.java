/*
 * Captures two untyped values and, on invoke, casts them to the argument types of one of two click
 * handlers: a Context and a callback for the premium click, or a k and a RemoteKey for the button
 * click.
 */
package co.garrebex.remote.lgtv.remotewidget;

import android.content.Context;

import co.garrebex.remote.lgtv.data.model.RemoteKey;

import xb.Function0;
import xb.k;

public final class ViewActionThunk implements Function0 {
    /**
     * Only 0 selects the premium click; every other value casts the fields for the button path, so
     * the stored types must match the selector.
     */
    public final int variant;
    public final Object first;
    public final Object second;

    public ViewActionThunk(int i, Object obj, Object obj2) {
        this.variant = i;
        this.first = obj;
        this.second = obj2;
    }

    @Override
    public final Object invoke() {
        switch (this.variant) {
            case 0:
                return RemoteWidgetOpt1Kt$PremiumView$1$1.runClickPremium((Context) this.first, (Function0) this.second);
            default:
                return RemoteWidgetOpt2Kt$ButtonWidget$1.invokeOnClick((k) this.first, (RemoteKey) this.second);
        }
    }
}
