/*
 * Adapts handleDeviceSelection to a one-argument k. It holds a coroutine scope, the view model and
 * five state objects, and on invoke forwards them all with the incoming Device in a fixed order.
 */
package co.garrebex.remote.lgtv.ui.screen.discover;

import S.U0_2;

import Y.R0_2;
import Y.b0_2;

import co.garrebex.fluttv.community.Device;

import kotlinx.coroutines.CoroutineScope;

import xb.k;

/** Discover: many captures. */
public final class DiscoverDeviceAction implements k {
    public final CoroutineScope scope;
    public final b0_2 firstState;
    public final b0_2 secondState;
    public final b0_2 thirdState;
    public final DiscoverViewModel viewModel;
    /**
     * Declared as R0_2 but assigned only from the b0_2 constructor parameter, so the cast back to
     * b0_2 in invoke always succeeds.
     */
    public final R0_2 fourthState;
    public final U0_2 fifthState;

    public DiscoverDeviceAction(CoroutineScope scope, b0_2 firstState, b0_2 secondState, b0_2 thirdState, DiscoverViewModel viewModel, b0_2 fourthState, U0_2 fifthState) {
        this.scope = scope;
        this.firstState = firstState;
        this.secondState = secondState;
        this.thirdState = thirdState;
        this.viewModel = viewModel;
        this.fourthState = fourthState;
        this.fifthState = fifthState;
    }
    @Override public final Object invoke(Object value) {
        // A non-Device argument throws ClassCastException here, before anything is forwarded.
        Device device = (Device) value;
        return DiscoverScreenKt.handleDeviceSelection(scope, firstState, secondState, thirdState, viewModel, (b0_2) fourthState, fifthState, device);
    }
}
