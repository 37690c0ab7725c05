/*
 * Passes each MotionEvent to onPowerButtonTouch together with the stored a_2 and b0_2. The call
 * takes onTouch before state, the reverse of the constructor's order.
 */
package co.garrebex.remote.lgtv.ui.screen.remote.view;

import Y.b0_2;

import android.view.MotionEvent;

import xb.a_2;
import xb.k;

public final class RemoteTouchHandler implements k {
  public final a_2 onTouch;

  public final b0_2 state;

  public RemoteTouchHandler(b0_2 state, a_2 onTouch) {
    this.onTouch = onTouch;
    this.state = state;
  }

  @Override
  public final Object invoke(Object p1) {
    return RemoteScreenKt.onPowerButtonTouch(onTouch, state, (MotionEvent) p1);
  }
}
