/*
 * Holds two view models, two state holders, a host object and a callback, and hands them with each
 * RemoteKey passed to invoke to one of three static handlers. Variant decides which handler runs.
 * All fields are set once in the constructor and never reassigned, so one instance always calls
 * the same target with the same captured objects.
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

public final class LGScreenOldActionHandler implements k {
   // Selects which key lambda this instance runs.
   public final int variant;
   public final LimitAdViewModel limitAdViewModel;
   public final R0_2 firstState;
   public final o_2 host;
   public final a_2 callback;
   public final LimitUsageViewModel limitUsageViewModel;
   public final LGViewModel lgViewModel;
   public final R0_2 secondState;

   public LGScreenOldActionHandler(int variant, R0_2 state, R0_2 state2, LimitAdViewModel limitAdViewModel, LimitUsageViewModel limitUsageViewModel, LGViewModel lgViewModel, o_2 navController, a_2 function0) {
      this.variant = variant;
      this.limitAdViewModel = limitAdViewModel;
      this.firstState = state;
      this.host = navController;
      this.callback = function0;
      this.limitUsageViewModel = limitUsageViewModel;
      this.lgViewModel = lgViewModel;
      this.secondState = state2;
   }

   @Override
   public final Object invoke(Object object) {
      // Only 0 and 1 have their own branches; any other value, negative included, falls to the
      // default.
      switch (this.variant) {
         case 0:
            // Every branch casts the argument to RemoteKey, so a different type throws
            // ClassCastException, while null passes the cast unchanged.
            return LGScreenOldKt$LGScreenOld$1.onKeyClick(this.limitAdViewModel, this.firstState, this.host, this.callback, this.limitUsageViewModel, this.lgViewModel, this.secondState, (RemoteKey)object);
         case 1:
            return LGScreenOldKt$LGScreenOld$1.onKeyLongClick(this.limitAdViewModel, this.firstState, this.host, this.callback, this.limitUsageViewModel, this.lgViewModel, this.secondState, (RemoteKey)object);
         default:
            // This branch casts firstState and secondState to b0_2, so a variant outside 0 and 1
            // needs b0_2 instances from the constructor or a ClassCastException is thrown here.
            // The argument order also differs from the other branches, with the states first and
            // the key in the middle.
            return LGScreenOldKt.onKeyClick((b0_2)this.firstState, (b0_2)this.secondState, this.limitAdViewModel, this.limitUsageViewModel, (RemoteKey)object, this.lgViewModel, this.host, this.callback);
      }
   }
}
