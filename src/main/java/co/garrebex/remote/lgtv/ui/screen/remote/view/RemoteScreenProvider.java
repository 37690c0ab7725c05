/*
 * Runs one of two actions on a stored RemoteViewModel when invoked: kind 0 powers off, and any
 * other kind closes the remote dialog.
 */
package co.garrebex.remote.lgtv.ui.screen.remote.view;

import co.garrebex.remote.lgtv.ui.screen.remote.viewmodel.RemoteViewModel;

import xb.a_2;

public final class RemoteScreenProvider implements a_2 {
  // Selects which view model action invoke() performs.
  public final int kind;

  public final RemoteViewModel viewModel;

  public RemoteScreenProvider(RemoteViewModel viewModel, int kind) {
    this.kind = kind;
    this.viewModel = viewModel;
  }

  @Override
  public final Object invoke() {
    // Only 0 selects powerOff. Every other value, including negative ones, goes to
    // closeRemoteDialog.
    switch (kind) {
      case 0:
      {
        return RemoteScreenKt$RemoteScreen$2.powerOff(viewModel);
      }
      default:
      {
        return RemoteScreenKt.closeRemoteDialog(viewModel);
      }
    }
  }
}
