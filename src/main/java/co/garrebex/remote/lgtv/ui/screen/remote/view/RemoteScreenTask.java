/*
 * Runs one of three remote screen tasks chosen by kind. Kinds 0 and 1 open the new or the old
 * remote input keyboard using a U0_2 and a CoroutineScope. Any other kind dismisses the remote
 * header menu.
 */
package co.garrebex.remote.lgtv.ui.screen.remote.view;

import S.U0_2;

import Y.b0_2;

import kotlinx.coroutines.CoroutineScope;

import xb.a_2;

public final class RemoteScreenTask implements a_2 {
  // Selects which screen task invoke() runs.
  public final int kind;

  /**
   * Holds a U0_2 for kinds 0 and 1 and an a_2 for any other kind. scope likewise holds a
   * CoroutineScope or a b0_2.
   */
  public final Object first;

  public final Object scope;

  public RemoteScreenTask(int kind, Object first, Object scope) {
    this.kind = kind;
    this.first = first;
    this.scope = scope;
  }

  @Override
  public final Object invoke() {
    switch (kind) {
      case 0:
      {
        return RemoteScreenKt$RemoteScreen$3.openNewRemoteInputKeyboard((U0_2) first, (CoroutineScope) scope);
      }
      case 1:
      {
        return RemoteScreenKt$RemoteScreen$3.openOldRemoteInputKeyboard((U0_2) first, (CoroutineScope) scope);
      }
      // Here the field named scope holds a b0_2 and is passed first, with the a_2 from first
      // passed second.
      default:
      {
        final a_2 p0 = (a_2) first;
        return RemoteScreenKt.dismissRemoteHeaderMenu((b0_2) scope, p0);
      }
    }
  }
}
