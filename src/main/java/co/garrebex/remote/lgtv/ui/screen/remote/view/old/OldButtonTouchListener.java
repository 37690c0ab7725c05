/*
 * Pairs a callback with a b0_2 state and routes each MotionEvent passed to invoke into one of five
 * OldButtonKt touch handlers chosen by variant. Every call from one instance receives the same
 * callback and state objects.
 */
package co.garrebex.remote.lgtv.ui.screen.remote.view.old;

import Y.b0_2;

import android.view.MotionEvent;

import xb.k;

public final class OldButtonTouchListener implements k {
   // Selects which touch handler this instance runs.
   public final int variant;
   public final k callback;
   public final b0_2 state;

   public OldButtonTouchListener(k callback, b0_2 state, int variant) {
      this.variant = variant;
      this.callback = callback;
      this.state = state;
   }

   @Override
   public final Object invoke(Object event) {
      // Variants 0 to 3 go to the channel-up, channel-down, volume-up and volume-down handlers in
      // that order; any other value reaches onPadTouchEvent.
      switch (this.variant) {
         case 0:
            // Each branch casts the argument to MotionEvent, so another type throws
            // ClassCastException, while null reaches the handler unchanged.
            return OldButtonKt.onChUpTouch(this.callback, this.state, (MotionEvent)event);
         case 1:
            return OldButtonKt.onChDownTouchEvent(this.callback, this.state, (MotionEvent)event);
         case 2:
            return OldButtonKt.onVolUpTouchEvent(this.callback, this.state, (MotionEvent)event);
         case 3:
            return OldButtonKt.onVolDownTouchEvent(this.callback, this.state, (MotionEvent)event);
         default:
            return OldButtonKt.onPadTouchEvent(this.callback, this.state, (MotionEvent)event);
      }
   }
}
