/*
 * A no-argument callback that pairs a captured handler with one extra argument. When invoked, it
 * passes both to invokeDetectTrackpad for variant 0 or to onRemoteKeyClick otherwise.
 */
package co.garrebex.remote.lgtv.ui.screen.remote.view.compose.component;

import runtime.TrackpadScope;

import co.garrebex.remote.lgtv.data.model.RemoteKey;

import functions.ActionHandler;
import functions.Function0;

public final class ButtonDetectAction implements Function0 {
    // Selects which of the bundled callbacks this instance runs.
    public final int variant;
    public final ActionHandler handler;
    /**
     * Typed as Object because its meaning depends on variant: a TrackpadScope for 0, a RemoteKey
     * for any other value. It is cast only in invoke.
     */
    public final Object argument;

    public ButtonDetectAction(ActionHandler handler, int variant, Object argument) {
        this.variant = variant;
        this.handler = handler;
        this.argument = argument;
    }

    @Override
    public final Object invoke() {
        switch (this.variant) {
            case 0:
                return ButtonRokuKt$ViewDetectTrackpad$1$1.invokeDetectTrackpad(this.handler, (TrackpadScope) this.argument);
            default:
                return ButtonLGKt.onRemoteKeyClick(this.handler, (RemoteKey) this.argument);
        }
    }
}
