/*
 * Selects one of three no-argument actions by id, passing each the view model plus four untyped
 * slots cast to that action's parameters. Ids 0 and 1 launch sheet actions with a coroutine scope,
 * a MutableStateHolder, a callback and a ModalSheetController. Any other id handles a cast click
 * with the navigation controller, the usage-limit view model, a Context and state.
 */
package co.garrebex.remote.lgtv.ui.screen.cast.medialocal.image;

import material.ModalSheetController;

import runtime.MutableStateHolder;
import runtime.StateHolder;

import android.content.Context;

import co.garrebex.remote.lgtv.data.limit.usage.LimitUsageViewModel;

import kotlinx.coroutines.CoroutineScope;

import navigation.NavigationController;

import functions.Action;

public final class ImageLocalLambda implements Action {
    public final int id;
    public final Object first;
    public final Object second;
    public final ImageLocalViewModel viewModel;
    public final Object third;
    public final Object fourth;

    public ImageLocalLambda(Object first, Object second, ImageLocalViewModel imageLocalViewModel, Object third, Object fourth, int id) {
        this.id = id;
        this.first = first;
        this.second = second;
        this.viewModel = imageLocalViewModel;
        this.third = third;
        this.fourth = fourth;
    }

    @Override // functions.Action
    public final Object invoke() {
        // Cases 0 and 1 take the same argument shapes, so swapping their ids changes behaviour
        // without raising any cast error.
        switch (this.id) {
            case 0:
                return ImageLocalScreenKt.launchSheetAction((CoroutineScope) this.first, (MutableStateHolder) this.second, this.viewModel, (Action) this.third, (ModalSheetController) this.fourth);
            case 1:
                return ImageLocalScreenKt.launchSheetDismiss((CoroutineScope) this.first, (MutableStateHolder) this.second, this.viewModel, (Action) this.third, (ModalSheetController) this.fourth);
            default:
                return ImageLocalScreenKt$ImageLocalScreen$8$2.handleCastClick((NavigationController) this.first, (LimitUsageViewModel) this.second, this.viewModel, (Context) this.third, (StateHolder) this.fourth);
        }
    }
}
