/*
 * Forwards one argument to a remote screen callback chosen by kind. Kind 0 sends a string as
 * remote text through a RemoteViewModel, and any other kind reports a power button focus change.
 */
package co.garrebex.remote.lgtv.ui.screen.remote.view;

import Y.b0_2;

import co.garrebex.remote.lgtv.ui.screen.remote.viewmodel.RemoteViewModel;

import p0.r_2;

import xb.k;

public final class RemoteScreenArgAction implements k {
  // Selects which screen callback invoke() forwards to.
  public final int kind;

  /**
   * Holds a RemoteViewModel for kind 0 and a b0_2 otherwise, so kind and target must be chosen
   * together or the cast in invoke fails.
   */
  public final Object target;

  public RemoteScreenArgAction(Object target, int kind) {
    this.kind = kind;
    this.target = target;
  }

  @Override
  public final Object invoke(Object p1) {
    switch (kind) {
      case 0:
      {
        return RemoteScreenKt.sendRemoteText((RemoteViewModel) target, (String) p1);
      }
      default:
      {
        return RemoteScreenKt.onPowerButtonFocusChanged((b0_2) target, (r_2) p1);
      }
    }
  }
}
