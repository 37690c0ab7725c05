/*
 * Captures a width, a height, a callback and a flag value. On each invoke with a composer and an
 * Integer, it passes all four in the same order to one of two OldButtonKt recompose functions.
 */
package co.garrebex.remote.lgtv.ui.screen.remote.view.old;

import Y.o_2;

import xb.k;
import xb.n_2;

public final class OldButtonSizedBinder implements n_2 {
   // 0 recomposes the volume button, otherwise the channel button.
   public final int variant;
   public final float width;
   public final float height;
   public final k callback;
   public final int modifierFlags;

   public OldButtonSizedBinder(float width, float height, k callback, int modifierFlags, int variant) {
      this.variant = variant;
      this.width = width;
      this.height = height;
      this.callback = callback;
      this.modifierFlags = modifierFlags;
   }

   @Override
   public final Object invoke(Object composerArg, Object composerArg2) {
      // Both targets take the same parameter list, so variant is the only thing that separates
      // them. A non-Integer second argument throws ClassCastException.
      return this.variant != 0 ? OldButtonKt.recomposeButtonSamsungCH(this.width, this.height, this.callback, this.modifierFlags, (o_2)composerArg, (Integer)composerArg2) : OldButtonKt.recomposeButtonSamsungVol(this.width, this.height, this.callback, this.modifierFlags, (o_2)composerArg, (Integer)composerArg2);
   }
}
