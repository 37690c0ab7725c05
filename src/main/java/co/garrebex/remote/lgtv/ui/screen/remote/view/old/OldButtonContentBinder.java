/*
 * Captures a button style, a RemoteKey and an index so that a later invoke with a composer and an
 * Integer calls one of two OldButtonKt recompose functions with those captured values.
 */
package co.garrebex.remote.lgtv.ui.screen.remote.view.old;

import E.w_2;

import Y.o_2;

import co.garrebex.remote.lgtv.data.model.RemoteKey;

import xb.n_2;

public final class OldButtonContentBinder implements n_2 {
   // Selects which recompose lambda this instance runs.
   public final int variant;
   public final w_2 buttonStyle;
   public final RemoteKey remoteKey;
   public final int index;

   public OldButtonContentBinder(w_2 buttonStyle, RemoteKey remoteKey, int index, int variant) {
      this.variant = variant;
      this.buttonStyle = buttonStyle;
      this.remoteKey = remoteKey;
      this.index = index;
   }

   @Override
   public final Object invoke(Object composerArg, Object composerArg2) {
      // Only variant 0 reaches recomposeKeySelectToggle; every nonzero value reaches
      // recomposeKeyToggle. A non-Integer second argument throws ClassCastException.
      return this.variant != 0 ? OldButtonKt.recomposeKeyToggle(this.buttonStyle, this.remoteKey, this.index, (o_2)composerArg, (Integer)composerArg2) : OldButtonKt.recomposeKeySelectToggle(this.buttonStyle, this.remoteKey, this.index, (o_2)composerArg, (Integer)composerArg2);
   }
}
