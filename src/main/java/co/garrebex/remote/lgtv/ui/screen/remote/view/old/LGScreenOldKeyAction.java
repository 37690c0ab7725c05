/*
 * Captures one RemoteKey with its host, view models and state, and on the no-argument invoke
 * passes them to one of two static key handlers. The extra field is typed Object because its
 * runtime type depends on variant: it is cast to a_2 when variant is 0 and to b0_2 otherwise.
 */
package co.garrebex.remote.lgtv.ui.screen.remote.view.old;

import Y.R0_2;
import Y.b0_2;

import co.garrebex.remote.lgtv.data.limit.usage.LimitUsageViewModel;
import co.garrebex.remote.lgtv.data.model.RemoteKey;
import co.garrebex.remote.lgtv.ui.screen.remote.view.LGViewModel;

import w2.o_2;
import xb.a_2;

public final class LGScreenOldKeyAction implements a_2 {
   // Selects which key action lambda this instance runs.
   public final int variant;
   public final RemoteKey remoteKey;
   public final Object extra;
   public final o_2 host;
   public final LimitUsageViewModel limitUsageViewModel;
   public final LGViewModel lgViewModel;
   public final R0_2 state;

   /**
    * Variant comes last here, unlike LGScreenOldActionHandler, where it is the first constructor
    * argument.
    */
   public LGScreenOldKeyAction(RemoteKey remoteKey, Object function, o_2 navController, LimitUsageViewModel limitUsageViewModel, LGViewModel lgViewModel, R0_2 state, int variant) {
      this.variant = variant;
      this.remoteKey = remoteKey;
      this.extra = function;
      this.host = navController;
      this.limitUsageViewModel = limitUsageViewModel;
      this.lgViewModel = lgViewModel;
      this.state = state;
   }

   @Override
   public final Object invoke() {
      // Only variant 0 reaches handleKeyAction; every other value reaches handleTouchOrKey. An
      // extra of the wrong type for the variant fails at this cast, not at construction.
      return this.variant != 0 ? LGScreenOldKt.handleTouchOrKey(this.remoteKey, (b0_2)this.extra, this.host, this.limitUsageViewModel, this.lgViewModel, this.state) : LGScreenOldKt$LGScreenOld$1.handleKeyAction(this.remoteKey, (a_2)this.extra, this.host, this.limitUsageViewModel, this.lgViewModel, this.state);
   }
}
