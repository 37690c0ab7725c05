/*
 * Packs the arguments for one of two composable calls into a two-argument invoke that takes a
 * composer and an Integer. The constructor that is used fixes variant: the one taking a k first
 * sets 0 and calls LGTabOldKt.renderTab, and the one taking a boolean first sets 1 and calls
 * ThemeKt.callUniversalRemoteTheme.
 */
package co.garrebex.remote.lgtv.ui.screen.remote.view.old;

import Y.o_2;

import co.garrebex.remote.lgtv.ui.theme.ThemeKt;

import hb.e_2;
import xb.k;
import xb.n_2;

public final class LGTabOldThemeBinder implements n_2 {
   // 0 renders the tab, 1 applies the theme.
   public final int variant;
   /**
    * Typed e_2 so that it can hold either the k from the first constructor or the n_2 from the
    * second; invoke casts it back to the type matching variant.
    */
   public final e_2 content;
   public final boolean enabled;
   public final int colorIndex;
   public final int labelIndex;

   public LGTabOldThemeBinder(k content, boolean enabled, int colorIndex, int labelIndex) {
      this.variant = 0;
      this.content = content;
      this.enabled = enabled;
      this.colorIndex = colorIndex;
      this.labelIndex = labelIndex;
   }

   /**
    * The second argument is cast to Integer in both branches, so any other type throws
    * ClassCastException.
    */
   @Override
   public final Object invoke(Object composer, Object changed) {
      switch (this.variant) {
         case 0:
            return LGTabOldKt.renderTab((k)this.content, this.enabled, this.colorIndex, this.labelIndex, (o_2)composer, (Integer)changed);
         default:
            return ThemeKt.callUniversalRemoteTheme(this.enabled, (n_2)this.content, this.colorIndex, this.labelIndex, (o_2)composer, (Integer)changed);
      }
   }

   public LGTabOldThemeBinder(boolean enabled, n_2 content, int colorIndex, int labelIndex) {
      this.variant = 1;
      this.enabled = enabled;
      this.content = content;
      this.colorIndex = colorIndex;
      this.labelIndex = labelIndex;
   }
}
