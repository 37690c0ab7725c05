/*
 * Runs one of two navigations on the stored state when invoked: kind 0 goes to the language
 * screen, and any other kind goes to the widget add screen.
 */
package co.garrebex.remote.lgtv.ui.screen.remote.view;

import w2.o_2;

import xb.a_2;

public final class RemoteScreenSupplier implements a_2 {
  // Selects which navigation invoke() performs.
  public final int kind;

  public final o_2 state;

  public RemoteScreenSupplier(o_2 state, int kind) {
    this.kind = kind;
    this.state = state;
  }

  @Override
  public final Object invoke() {
    // Only 0 selects the language screen. Every other value falls to navigateToWidgetAdd.
    switch (kind) {
      case 0:
      {
        return RemoteScreenKt.navigateToLanguage(state);
      }
      default:
      {
        return RemoteScreenKt.navigateToWidgetAdd(state);
      }
    }
  }
}
