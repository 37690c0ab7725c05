/*
 * Holds one callback and, on a no-argument invoke, passes it to invokeDirection, invokeOk or
 * invokeBack in OldButtonKt, chosen by variant.
 */
package co.garrebex.remote.lgtv.ui.screen.remote.view.old;

import xb.a_2;
import xb.k;

public final class OldButtonStateSupplier implements a_2 {
   // Selects which action this instance runs.
   public final int variant;
   public final k callback;

   public OldButtonStateSupplier(k actionHandler, int variant) {
      this.variant = variant;
      this.callback = actionHandler;
   }

   @Override
   public final Object invoke() {
      // Any value other than 0 or 1, negative included, falls through to invokeBack.
      switch (this.variant) {
         case 0:
            return OldButtonKt.invokeDirection(this.callback);
         case 1:
            return OldButtonKt.invokeOk(this.callback);
         default:
            return OldButtonKt.invokeBack(this.callback);
      }
   }
}
