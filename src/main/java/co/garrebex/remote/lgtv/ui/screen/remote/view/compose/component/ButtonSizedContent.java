/*
 * A two-argument composable-content callback that captures two untyped values, a float size, a
 * handler and two int flags. It forwards them, with the Composer and incoming int, to one of three
 * static helpers. The two Object fields are cast per variant, so the caller must pair each variant
 * with the matching value types.
 */
package co.garrebex.remote.lgtv.ui.screen.remote.view.compose.component;

import runtime.Composer;

import co.garrebex.remote.lgtv.data.model.RemoteKey;
import co.garrebex.remote.lgtv.ui.screen.remote.view.old.OldButtonKt;
import co.garrebex.remote.lgtv.ui.screen.subscription.view.SubscriptionScreenKt;

import modifier.LayoutModifier;

import functions.ActionHandler;
import functions.Function2;

public final class ButtonSizedContent implements Function2 {
    // Selects which of the bundled callbacks this instance runs.
    public final int variant;
    /**
     * A LayoutModifier for variants 0 and 1, and a String for any other variant.
     */
    public final Object firstValue;
    /**
     * A RemoteKey for variants 0 and 1, and a String otherwise. For example, variant 2 with two
     * Strings reaches recomposeSubscriptionButton. Variant 2 with a modifier and a key would throw
     * ClassCastException.
     */
    public final Object secondValue;
    public final float size;
    public final ActionHandler handler;
    public final int changed;
    public final int defaults;

    public ButtonSizedContent(Object firstValue, Object secondValue, float size, ActionHandler handler, int changed, int defaults, int variant) {
        this.variant = variant;
        this.firstValue = firstValue;
        this.secondValue = secondValue;
        this.size = size;
        this.handler = handler;
        this.changed = changed;
        this.defaults = defaults;
    }

    @Override
    public final Object invoke(Object p1, Object p2) {
        Composer composer = (Composer) p1;
        int intValue = ((Integer) p2).intValue();
        // The size is forwarded as the third argument in every branch. Only the casts of the first
        // two values differ.
        switch (this.variant) {
            case 0:
                return ButtonRokuKt.recomposeRokuButton((LayoutModifier) this.firstValue, (RemoteKey) this.secondValue, this.size, this.handler, this.changed, this.defaults, composer, intValue);
            case 1:
                return OldButtonKt.recomposeViewDirection((LayoutModifier) this.firstValue, (RemoteKey) this.secondValue, this.size, this.handler, this.changed, this.defaults, composer, intValue);
            default:
                return SubscriptionScreenKt.recomposeSubscriptionButton((String) this.firstValue, (String) this.secondValue, this.size, this.handler, this.changed, this.defaults, composer, intValue);
        }
    }
}
