/*
 * Binds a host, the usage and LG view models, one RemoteKey and a state holder into a no-argument
 * invoke that calls one of three static send methods. The five captured values reach each target
 * unchanged and in the same order; only variant decides which target runs.
 */
package co.garrebex.remote.lgtv.ui.screen.remote.view.old;

import Y.R0_2;

import co.garrebex.remote.lgtv.data.limit.usage.LimitUsageViewModel;
import co.garrebex.remote.lgtv.data.model.RemoteKey;
import co.garrebex.remote.lgtv.ui.screen.remote.view.LGViewModel;

import w2.o_2;
import xb.a_2;

public final class LGScreenOldSupplier implements a_2 {
   // Selects which send lambda this instance runs.
   public final int variant;
   public final o_2 host;
   public final LimitUsageViewModel limitUsageViewModel;
   public final LGViewModel lgViewModel;
   /**
    * Fixed at construction, so every invoke of one instance sends the same key.
    */
   public final RemoteKey remoteKey;
   public final R0_2 state;

   public LGScreenOldSupplier(o_2 navController, LimitUsageViewModel limitUsageViewModel, LGViewModel lgViewModel, RemoteKey remoteKey, R0_2 state, int variant) {
      this.variant = variant;
      this.host = navController;
      this.limitUsageViewModel = limitUsageViewModel;
      this.lgViewModel = lgViewModel;
      this.remoteKey = remoteKey;
      this.state = state;
   }

   @Override
   public final Object invoke() {
      // Values 0 and 1 pick the two LGScreenOldKt$LGScreenOld$1 methods; any other value picks
      // LGScreenOldKt.sendKey.
      switch (this.variant) {
         case 0:
            return LGScreenOldKt$LGScreenOld$1.sendKey(this.host, this.limitUsageViewModel, this.lgViewModel, this.remoteKey, this.state);
         case 1:
            return LGScreenOldKt$LGScreenOld$1.sendKeyRepeat(this.host, this.limitUsageViewModel, this.lgViewModel, this.remoteKey, this.state);
         default:
            return LGScreenOldKt.sendKey(this.host, this.limitUsageViewModel, this.lgViewModel, this.remoteKey, this.state);
      }
   }
}
