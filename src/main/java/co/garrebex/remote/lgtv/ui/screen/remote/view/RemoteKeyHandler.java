/*
 * Keeps nine values taken from the remote screen and, for each RemoteKey passed to invoke, calls
 * handleKeyboardOrAdPress with all of them plus the key. There is one fixed target, so no kind
 * field selects a branch.
 */
package co.garrebex.remote.lgtv.ui.screen.remote.view;

import Y.R0_2;

import co.garrebex.remote.lgtv.data.limit.ad.LimitAdViewModel;
import co.garrebex.remote.lgtv.data.limit.usage.LimitUsageViewModel;
import co.garrebex.remote.lgtv.data.model.RemoteKey;

import w2.o_2;

import xb.a_2;
import xb.k;

public final class RemoteKeyHandler implements k {
  public final LimitAdViewModel adViewModel;

  public final o_2 state;

  public final a_2 onAction;

  public final R0_2 first;

  public final R0_2 second;

  public final a_2 onEvent;

  public final LimitUsageViewModel usageViewModel;

  public final LGViewModel viewModel;

  public final R0_2 third;

  /**
   * The parameter order differs from the call order in invoke: second, onEvent and third sit in
   * different positions there. Any new argument must be matched by name, not by position.
   */
  public RemoteKeyHandler(LimitAdViewModel adViewModel, R0_2 first, R0_2 second,
      o_2 state, a_2 onAction, R0_2 third, LimitUsageViewModel usageViewModel,
      LGViewModel viewModel, a_2 onEvent) {
    this.adViewModel = adViewModel;
    this.state = state;
    this.onAction = onAction;
    this.first = first;
    this.second = second;
    this.onEvent = onEvent;
    this.usageViewModel = usageViewModel;
    this.viewModel = viewModel;
    this.third = third;
  }

  @Override
  public final Object invoke(Object p1) {
    // A p1 that is not a RemoteKey throws ClassCastException before the handler runs.
    return LGScreenKt$LGScreen$4.handleKeyboardOrAdPress(adViewModel, first, state, onAction, second, onEvent, usageViewModel, viewModel, third, (RemoteKey) p1);
  }
}
