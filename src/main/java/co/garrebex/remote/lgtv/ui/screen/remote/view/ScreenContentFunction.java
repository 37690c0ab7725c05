/*
 * Stores the arguments of one of three screen content functions and calls it when invoke receives
 * the two trailing arguments. Kind 0 calls invokeLGScreen, kind 1 recomposeLGScreenOld and kind 2
 * recomposeImageLocal. The first constructor serves kinds 0 and 1 with LGScreen inputs. The second
 * fixes kind 2 and reuses the same fields for image inputs, so each field's type depends on kind.
 * Every target also receives width and height.
 */
package co.garrebex.remote.lgtv.ui.screen.remote.view;

import Y.b0_2;

import android.content.Context;

import co.garrebex.remote.lgtv.data.limit.ad.LimitAdViewModel;
import co.garrebex.remote.lgtv.data.limit.usage.LimitUsageViewModel;
import co.garrebex.remote.lgtv.ui.screen.cast.medialocal.image.ImageLocalState;
import co.garrebex.remote.lgtv.ui.screen.cast.medialocal.image.ImageLocalViewModel;
import co.garrebex.remote.lgtv.ui.screen.cast.medialocal.image.UIImageLocalKt;
import co.garrebex.remote.lgtv.ui.screen.remote.view.old.LGScreenOldKt;

import w2.o_2;

import xb.a_2;
import xb.n_2;

public final class ScreenContentFunction implements n_2 {
  // Selects which screen content invoke() forwards to.
  public final int kind;

  /**
   * Holds an LGViewModel for kinds 0 and 1 and a b0_2 for kind 2. onAction, onEvent and dependency
   * switch in the same way: an a_2, an a_2 and a LimitAdViewModel for kinds 0 and 1, and an
   * ImageLocalState, an ImageLocalViewModel and a Context for kind 2.
   */
  public final Object viewModel;

  public final Object onAction;

  public final Object onEvent;

  public final Object dependency;

  public final o_2 state;

  public final LimitUsageViewModel usageViewModel;

  public final int width;

  public final int height;

  /**
   * Pass kind 0 or 1 only. Any other value reaches the default branch, which casts the LGViewModel
   * to b0_2.
   */
  public ScreenContentFunction(o_2 state, LGViewModel viewModel, a_2 onAction,
      LimitUsageViewModel usageViewModel, LimitAdViewModel dependency, a_2 onEvent,
      int width, int height, int kind) {
    this.kind = kind;
    this.state = state;
    this.viewModel = viewModel;
    this.onAction = onAction;
    this.usageViewModel = usageViewModel;
    this.dependency = dependency;
    this.onEvent = onEvent;
    this.width = width;
    this.height = height;
  }

  /**
   * Always sets kind 2, so these values are read only by the default branch of invoke.
   */
  public ScreenContentFunction(b0_2 viewModel, ImageLocalState onAction,
      ImageLocalViewModel onEvent, Context dependency, o_2 state,
      LimitUsageViewModel usageViewModel, int width, int height) {
    this.kind = 2;
    this.viewModel = viewModel;
    this.onAction = onAction;
    this.onEvent = onEvent;
    this.dependency = dependency;
    this.state = state;
    this.usageViewModel = usageViewModel;
    this.width = width;
    this.height = height;
  }

  @Override
  public final Object invoke(Object p1, Object p2) {
    switch (kind) {
      case 0:
      {
        // Y.o_2 is written out in full because the import of w2.o_2 already takes the simple name
        // o_2. Unboxing p2 into an int throws NullPointerException when p2 is null.
        final Y.o_2 p1$ = (Y.o_2) p1;
        final int p2$ = (Integer) p2;
        return LGScreenKt.invokeLGScreen(state, (LGViewModel) viewModel, (a_2) onAction, usageViewModel, (LimitAdViewModel) dependency, (a_2) onEvent, width, height, p1$, p2$);
      }
      case 1:
      {
        final Y.o_2 p1$ = (Y.o_2) p1;
        final int p2$ = (Integer) p2;
        return LGScreenOldKt.recomposeLGScreenOld(state, (LGViewModel) viewModel, (a_2) onAction, usageViewModel, (LimitAdViewModel) dependency, (a_2) onEvent, width, height, p1$, p2$);
      }
      default:
      {
        // Kind 2 passes state and usageViewModel after the image inputs, while kinds 0 and 1 pass
        // state first.
        final Y.o_2 p1$ = (Y.o_2) p1;
        final int p2$ = (Integer) p2;
        return UIImageLocalKt.recomposeImageLocal((b0_2) viewModel, (ImageLocalState) onAction, (ImageLocalViewModel) onEvent, (Context) dependency, state, usageViewModel, width, height, p1$, p2$);
      }
    }
  }
}
