/*
 * Holds the inputs of a remote screen key handler and, when invoke receives a RemoteKey, forwards
 * them to one of six LGScreen functions picked by kind. The first constructor takes the kind, a
 * LimitAdViewModel, an LGViewModel and two R0_2 values. The second fixes kind 5 and stores an R0_2
 * and a b0_2 in the fields named adViewModel and viewModel. Each branch casts fields back to the
 * types its target takes.
 */
package co.garrebex.remote.lgtv.ui.screen.remote.view;

import Y.R0_2;
import Y.b0_2;

import co.garrebex.remote.lgtv.data.limit.ad.LimitAdViewModel;
import co.garrebex.remote.lgtv.data.limit.usage.LimitUsageViewModel;
import co.garrebex.remote.lgtv.data.model.RemoteKey;

import w2.o_2;

import xb.a_2;
import xb.k;

public final class RemoteKeyAction implements k {
  // Selects which key handler invoke() forwards to.
  public final int kind;

  /**
   * Typed as Object because it holds a LimitAdViewModel for kinds 0 to 4 and an R0_2 for kind 5.
   * viewModel likewise holds an LGViewModel or a b0_2.
   */
  public final Object adViewModel;

  public final o_2 state;

  public final a_2 onAction;

  public final R0_2 first;

  public final LimitUsageViewModel usageViewModel;

  public final Object viewModel;

  public final R0_2 second;

  public RemoteKeyAction(int kind, R0_2 first, R0_2 second, LimitAdViewModel adViewModel,
      LimitUsageViewModel usageViewModel, LGViewModel viewModel, o_2 state, a_2 onAction) {
    this.kind = kind;
    this.adViewModel = adViewModel;
    this.state = state;
    this.onAction = onAction;
    this.first = first;
    this.usageViewModel = usageViewModel;
    this.viewModel = viewModel;
    this.second = second;
  }

  @Override
  public final Object invoke(Object p1) {
    switch (kind) {
      case 0:
      {
        // Kinds 0 and 1 pass the key last, after second. Kinds 2 to 4 pass the key fifth and put
        // state and onAction last.
        return LGScreenKt$LGScreen$4.handleAdDirectionPress((LimitAdViewModel) adViewModel, first, state, onAction, usageViewModel, (LGViewModel) viewModel, second, (RemoteKey) p1);
      }
      case 1:
      {
        return LGScreenKt$LGScreen$4.handleAdTabPress((LimitAdViewModel) adViewModel, first, state, onAction, usageViewModel, (LGViewModel) viewModel, second, (RemoteKey) p1);
      }
      // Kinds 2 to 4 cast first and second to b0_2. A caller using these kinds must pass R0_2
      // values that are also b0_2, or the cast throws ClassCastException.
      case 2:
      {
        return LGScreenKt.handleAdDirectionPress((b0_2) first, (b0_2) second, (LimitAdViewModel) adViewModel, usageViewModel, (RemoteKey) p1, (LGViewModel) viewModel, state, onAction);
      }
      case 3:
      {
        return LGScreenKt.handleAdDirectionPressAlt((b0_2) first, (b0_2) second, (LimitAdViewModel) adViewModel, usageViewModel, (RemoteKey) p1, (LGViewModel) viewModel, state, onAction);
      }
      case 4:
      {
        return LGScreenKt.handleAdDirectionPressDefault((b0_2) first, (b0_2) second, (LimitAdViewModel) adViewModel, usageViewModel, (RemoteKey) p1, (LGViewModel) viewModel, state, onAction);
      }
      default:
      {
        // Kind 5 passes adViewModel as an R0_2, after usageViewModel and before the b0_2 and the
        // key.
        final b0_2 p1$ = (b0_2) viewModel;
        final RemoteKey p2 = (RemoteKey) p1;
        return LGScreenKt$LGScreen$5$2.handleTrackpadConnect(state, onAction, first, second, usageViewModel, (R0_2) adViewModel, p1$, p2);
      }
    }
  }

  /**
   * Always sets kind 5, so these field values are read only by the default branch of invoke.
   */
  public RemoteKeyAction(R0_2 first, R0_2 second, o_2 state, R0_2 adViewModel,
      LimitUsageViewModel usageViewModel, a_2 onAction, b0_2 viewModel) {
    this.kind = 5;
    this.state = state;
    this.onAction = onAction;
    this.first = first;
    this.second = second;
    this.usageViewModel = usageViewModel;
    this.adViewModel = adViewModel;
    this.viewModel = viewModel;
  }
}
