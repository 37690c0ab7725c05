/*
 * Stores two untyped objects and on a no-argument invoke casts them to the types that one of three
 * OldButtonKt targets needs, with variant choosing the target. Variants 0 and 1 expect a b0_2
 * followed by an a_2; any other variant expects a k followed by a Z_2.
 */
package co.garrebex.remote.lgtv.ui.screen.remote.view.old;

import Y.Z_2;
import Y.b0_2;

import xb.a_2;
import xb.k;

public final class OldButtonActionRunner implements a_2 {
   // Selects which action this instance runs.
   public final int variant;
   public final Object first;
   public final Object second;

   public OldButtonActionRunner(int variant, Object a, Object b) {
      this.variant = variant;
      this.first = a;
      this.second = b;
   }

   @Override
   public final Object invoke() {
      Object dispatchTrackpadKey;
      // Case 1 and the default store their result in the local variable and break to the shared
      // return. This gives the same result as the direct return in case 0.
      switch (this.variant) {
         case 0:
            return OldButtonKt.onToggleOn((b0_2)this.first, (a_2)this.second);
         case 1:
            dispatchTrackpadKey = OldButtonKt.onToggleOff((b0_2)this.first, (a_2)this.second);
            break;
         default:
            dispatchTrackpadKey = OldButtonKt$ViewDetectTrackpad$1$1.dispatchTrackpadKey((k)this.first, (Z_2)this.second);
      }

      return dispatchTrackpadKey;
   }
}
