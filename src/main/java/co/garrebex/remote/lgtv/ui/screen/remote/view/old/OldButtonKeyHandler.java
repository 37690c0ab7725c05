/*
 * Takes the RemoteKey passed to invoke and forwards it, together with the stored callback, to one
 * of two long-click handlers in OldButtonKt.
 */
package co.garrebex.remote.lgtv.ui.screen.remote.view.old;

import co.garrebex.remote.lgtv.data.model.RemoteKey;

import xb.k;

public final class OldButtonKeyHandler implements k {
   // Selects which key handler this instance runs.
   public final int variant;
   public final k callback;

   public OldButtonKeyHandler(k actionHandler, int variant) {
      this.variant = variant;
      this.callback = actionHandler;
   }

   @Override
   public final Object invoke(Object key) {
      // Only 0 selects the volume-up handler; any other value selects volume down. An argument
      // that is not a RemoteKey throws ClassCastException.
      switch (this.variant) {
         case 0:
            return OldButtonKt.onVolUpLongClick(this.callback, (RemoteKey)key);
         default:
            return OldButtonKt.onVolDownLongClick(this.callback, (RemoteKey)key);
      }
   }
}
