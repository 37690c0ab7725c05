/*
 * Defers a widget click that needs an Android Context and two state holders. The constructor
 * captures them along with an integer selector, and invoke passes all three, always in the same
 * order, to the handler that the selector picks.
 */
package co.garrebex.remote.lgtv.remotewidget;

import Y.b0_2;

import android.content.Context;

import xb.Function0;

public final class ContextGlanceAction implements Function0 {
    /**
     * 0 and 1 are channel up and down, 2 to 5 are the four app-key handlers, and any other value
     * reaches checkOnClickWithContext; for example, variant 3 calls onDisneyClick(state, context,
     * otherState).
     */
    public final int variant;
    public final b0_2 state;
    public final Context context;
    public final b0_2 otherState;

    /**
     * The selector is passed last but stored first; the first holder becomes state and the second
     * becomes otherState, so swapping the arguments swaps what every handler receives.
     */
    public ContextGlanceAction(b0_2 stateHolder, Context context, b0_2 stateHolder2, int i) {
        this.variant = i;
        this.state = stateHolder;
        this.context = context;
        this.otherState = stateHolder2;
    }

    @Override // xb.Function0
    public final Object invoke() {
        switch (this.variant) {
            case 0:
                return RemoteWidgetOp4$provideGlance$2$2$1.onChUpClick(this.state, this.context, this.otherState);
            case 1:
                return RemoteWidgetOp4$provideGlance$2$2$1.onChDownClick(this.state, this.context, this.otherState);
            case 2:
                return RemoteWidgetOp4$provideGlance$2$2$2.onNetflixKeyClick(this.state, this.context, this.otherState);
            case 3:
                return RemoteWidgetOp4$provideGlance$2$2$2.onDisneyClick(this.state, this.context, this.otherState);
            case 4:
                return RemoteWidgetOp4$provideGlance$2$2$2.onNetflixClick(this.state, this.context, this.otherState);
            case 5:
                return RemoteWidgetOp4$provideGlance$2$2$2.onAppleClick(this.state, this.context, this.otherState);
            default:
                return RemoteWidgetOp5$provideGlance$2$2$1.checkOnClickWithContext(this.state, this.context, this.otherState);
        }
    }
}
