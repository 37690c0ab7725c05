/*
 * Holds three state holders, an extra object, a host, a callback and two view models, and forwards
 * them with the RemoteKey passed to invoke to one of two onKeyClickWithExtra methods. Variant 0
 * keeps the R0_2 and a_2 types. Any other variant casts all three states and extra to b0_2, so the
 * constructor arguments must match the variant that will later run.
 */
package co.garrebex.remote.lgtv.ui.screen.remote.view.old;

import Y.R0_2;
import Y.b0_2;

import co.garrebex.remote.lgtv.data.limit.ad.LimitAdViewModel;
import co.garrebex.remote.lgtv.data.limit.usage.LimitUsageViewModel;
import co.garrebex.remote.lgtv.data.model.RemoteKey;
import co.garrebex.remote.lgtv.ui.screen.remote.view.LGViewModel;

import w2.o_2;
import xb.a_2;
import xb.k;

public final class LGScreenOldKeyHandler implements k {
   // Selects which key lambda this instance runs.
   public final int variant;
   public final LimitAdViewModel limitAdViewModel;
   public final R0_2 firstState;
   public final o_2 host;
   public final a_2 callback;
   public final R0_2 secondState;
   /**
    * Declared as Object because it holds an a_2 for variant 0 and a b0_2 for every other variant.
    */
   public final Object extra;
   public final LimitUsageViewModel limitUsageViewModel;
   public final LGViewModel lgViewModel;
   public final R0_2 thirdState;

   /**
    * The three R0_2 parameters share one type, so swapping them still compiles but hands each
    * state to a different parameter of the handler.
    */
   public LGScreenOldKeyHandler(LimitAdViewModel limitAdViewModel, R0_2 state, o_2 navController, a_2 function0, R0_2 state2, Object function02, LimitUsageViewModel limitUsageViewModel, LGViewModel lgViewModel, R0_2 state3, int variant) {
      this.variant = variant;
      this.limitAdViewModel = limitAdViewModel;
      this.firstState = state;
      this.host = navController;
      this.callback = function0;
      this.secondState = state2;
      this.extra = function02;
      this.limitUsageViewModel = limitUsageViewModel;
      this.lgViewModel = lgViewModel;
      this.thirdState = state3;
   }

   @Override
   public final Object invoke(Object object) {
      // Only 0 selects the first branch; every other value goes to the default.
      switch (this.variant) {
         case 0:
            return LGScreenOldKt$LGScreenOld$1.onKeyClickWithExtra(this.limitAdViewModel, this.firstState, this.host, this.callback, this.secondState, (a_2)this.extra, this.limitUsageViewModel, this.lgViewModel, this.thirdState, (RemoteKey)object);
         default:
            // The casts run on each invoke rather than in the constructor, so a mismatched state
            // or extra type first shows up here as ClassCastException.
            return LGScreenOldKt.onKeyClickWithExtra(this.limitAdViewModel, (b0_2)this.firstState, this.host, this.callback, (b0_2)this.secondState, (b0_2)this.extra, this.limitUsageViewModel, this.lgViewModel, (b0_2)this.thirdState, (RemoteKey)object);
      }
   }
}
