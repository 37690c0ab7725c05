/*
 * Adapts a stored callback and an integer key into a two-argument function that is invoked with a
 * Composer and an Integer. invoke unboxes the Integer and forwards the callback, key, composer and
 * that int, in that order, to one of six screen entry functions selected by variant.
 */
package co.garrebex.remote.lgtv.remotewidget;

import Y.Composer;

import co.garrebex.remote.lgtv.ui.screen.channel.view.ChannelScreenKt;
import co.garrebex.remote.lgtv.ui.screen.remote.view.compose.DeviceNotSupportDialogKt;
import co.garrebex.remote.lgtv.ui.screen.subscription.view.SubscriptionScreenKt;
import co.garrebex.remote.lgtv.util.BackHandlerKt;

import xb.Function0;
import xb.Function2;

public final class ScreenComposable implements Function2 {
    public final int variant;
    public final Function0 action;
    /**
     * Passed through unchanged as the second argument of every target; it is separate from the
     * Integer received in invoke.
     */
    public final int key;

    /**
     * The key is the first parameter and the selector the second; for example, new
     * ScreenComposable(k, 3, cb) later routes to invokeDeviceNotSupportDialog.
     */
    public ScreenComposable(int key, int variant, Function0 function0) {
        this.variant = variant;
        this.action = function0;
        this.key = key;
    }

    @Override // xb.Function2
    public final Object invoke(Object obj, Object obj2) {
        int i = this.variant;
        Composer composer = (Composer) obj;
        // The second argument must be an Integer; a null or any other type throws at this cast or
        // unboxing before any target runs.
        int intValue = ((Integer) obj2).intValue();
        switch (i) {
            case 0:
                return RemoteWidgetOpt1Kt.premiumViewEntry(this.action, this.key, composer, intValue);
            case 1:
                return RemoteWidgetOpt1Kt.connectViewEntry(this.action, this.key, composer, intValue);
            case 2:
                return ChannelScreenKt.invokeNoDeviceConnected(this.action, this.key, composer, intValue);
            case 3:
                return DeviceNotSupportDialogKt.invokeDeviceNotSupportDialog(this.action, this.key, composer, intValue);
            case 4:
                return SubscriptionScreenKt.recomposeSubscriptionButton(this.action, this.key, composer, intValue);
            default:
                return BackHandlerKt.recomposeBackHandler(this.action, this.key, composer, intValue);
        }
    }
}
