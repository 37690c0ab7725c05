/*
 * Stores the inputs of one remote key press and, when the no-argument invoke runs, forwards them
 * to one of six LGScreen functions chosen by kind. Kinds 0 to 4 come from the first constructor
 * and carry an LGViewModel. The second constructor fixes kind 5 and stores a b0_2 in the same
 * field. Each branch casts viewModel back to the type its target takes.
 */
package co.garrebex.remote.lgtv.ui.screen.remote.view;

import Y.R0_2;
import Y.b0_2;

import co.garrebex.remote.lgtv.data.limit.usage.LimitUsageViewModel;
import co.garrebex.remote.lgtv.data.model.RemoteKey;

import w2.o_2;

import xb.a_2;

public final class DeferredScreenAction implements a_2 {
  // Selects which key command invoke() forwards to.
  public final int kind;

  public final o_2 state;

  public final LimitUsageViewModel usageViewModel;

  public final RemoteKey key;

  public final R0_2 onAction;

  /**
   * Typed as Object because it holds an LGViewModel for kinds 0 to 4 and a b0_2 for kind 5.
   */
  public final Object viewModel;

  /**
   * The kind passed here must be 0 to 4. Any other value reaches the default branch, which casts
   * the LGViewModel to b0_2.
   */
  public DeferredScreenAction(o_2 state, LimitUsageViewModel usageViewModel,
      LGViewModel viewModel, RemoteKey key, R0_2 onAction, int kind) {
    this.kind = kind;
    this.state = state;
    this.usageViewModel = usageViewModel;
    this.viewModel = viewModel;
    this.key = key;
    this.onAction = onAction;
  }

  public DeferredScreenAction(o_2 state, LimitUsageViewModel usageViewModel, RemoteKey key, R0_2 onAction, b0_2 viewModel) {
    this.kind = 5;
    this.state = state;
    this.usageViewModel = usageViewModel;
    this.key = key;
    this.onAction = onAction;
    this.viewModel = viewModel;
  }


  @Override
  public final Object invoke() {
    // For example, kind 3 calls sendUsageKeyCommandBasic, and kinds 2 and 4 reach other functions
    // of LGScreenKt instead of LGScreenKt$LGScreen$4.
    switch (kind) {
      case 0:
      {
        return LGScreenKt$LGScreen$4.sendUsageKeyCommandAlt(state, usageViewModel, (LGViewModel) viewModel, key, onAction);
      }
      case 1:
      {
        return LGScreenKt$LGScreen$4.sendUsageKeyCommand(state, usageViewModel, (LGViewModel) viewModel, key, onAction);
      }
      case 2:
      {
        return LGScreenKt.sendUsageKeyCommand(state, usageViewModel, (LGViewModel) viewModel, key, onAction);
      }
      case 3:
      {
        return LGScreenKt.sendUsageKeyCommandBasic(state, usageViewModel, (LGViewModel) viewModel, key, onAction);
      }
      case 4:
      {
        return LGScreenKt.sendUsageKeyCommandAlt(state, usageViewModel, (LGViewModel) viewModel, key, onAction);
      }
      // Kind 5 passes key before onAction and the b0_2 last, an argument order unlike the other
      // branches.
      default:
      {
        final R0_2 p4 = onAction;
        final b0_2 p5 = (b0_2) viewModel;
        return LGScreenKt$LGScreen$5$2.handleTrackpadToggle(state, usageViewModel, key, p4, p5);
      }
    }
  }
}
