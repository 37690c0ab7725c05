/*
 * Shares one b0_2 state with one of three OldButtonKt handlers chosen by variant, and passes it
 * the invoke argument cast to r_2.
 */
package co.garrebex.remote.lgtv.ui.screen.remote.view.old;

import Y.b0_2;

import p0.r_2;

import xb.k;

public final class OldButtonDrawHandler implements k {
   // Selects which handler this instance runs.
   public final int variant;
   public final b0_2 state;

   public OldButtonDrawHandler(b0_2 state, int variant) {
      this.variant = variant;
      this.state = state;
   }

   @Override
   public final Object invoke(Object value) {
      // 0 goes to onVolDownTouch, 1 to onChTouch, and every other value to onVolUpTouch, so
      // out-of-range variants end up in the volume-up handler.
      switch (this.variant) {
         case 0:
            return OldButtonKt.onVolDownTouch(this.state, (r_2)value);
         case 1:
            return OldButtonKt.onChTouch(this.state, (r_2)value);
         default:
            return OldButtonKt.onVolUpTouch(this.state, (r_2)value);
      }
   }
}
