/*
 * Holds the screen's dependencies (navigation controller, usage-limit and image view models,
 * Context and state) and forwards them, with a content scope, to one of two buildContent
 * functions. Each constructor fixes the id, 0 for a ScreenContentScope and 1 for an
 * ImageContentScope, and stores its arguments so the matching case can cast them back. The value
 * and state fields hold different types in the two shapes, so only the constructor that set the id
 * decides what they contain.
 */
package co.garrebex.remote.lgtv.ui.screen.cast.medialocal.image;

import content.ImageContentScope;

import scope.ScreenContentScope;

import runtime.MutableStateHolder;
import runtime.StateHolder;

import android.content.Context;

import co.garrebex.remote.lgtv.data.limit.usage.LimitUsageViewModel;

import navigation.NavigationController;

import functions.ActionHandler;

public final class ImageLocalInvoker implements ActionHandler {
    public final int id;
    public final Context context;
    public final ImageLocalViewModel viewModel;
    public final LimitUsageViewModel limitUsageViewModel;
    /**
     * Holds a StateHolder under id 0 and an ImageLocalState under id 1.
     */
    public final Object value;
    public final NavigationController navController;
    public final StateHolder state;

    /**
     * The first StateHolder goes to state and the second to value, and case 0 passes them to
     * buildContent in that order.
     */
    public ImageLocalInvoker(StateHolder state, NavigationController navController, LimitUsageViewModel limitUsageViewModel, ImageLocalViewModel imageLocalViewModel, Context context, StateHolder state2) {
        this.id = 0;
        this.state = state;
        this.value = state2;
        this.navController = navController;
        this.limitUsageViewModel = limitUsageViewModel;
        this.viewModel = imageLocalViewModel;
        this.context = context;
    }

    @Override // functions.ActionHandler
    public final Object invoke(Object obj) {
        // The argument must match the id: a ScreenContentScope for 0 and an ImageContentScope for
        // every other id.
        switch (this.id) {
            case 0:
                return ImageLocalScreenKt$ImageLocalScreen$8$2.buildContent(this.state, (StateHolder) this.value, this.navController, this.limitUsageViewModel, this.viewModel, this.context, (ScreenContentScope) obj);
            default:
                // The id-1 constructor stored a MutableStateHolder in state and an ImageLocalState
                // in value, so these casts match.
                return UIImageLocalKt.buildContent((ImageLocalState) this.value, (MutableStateHolder) this.state, this.navController, this.limitUsageViewModel, this.viewModel, this.context, (ImageContentScope) obj);
        }
    }

    public ImageLocalInvoker(ImageLocalState imageLocalState, MutableStateHolder mutableStateHolder, NavigationController navController, LimitUsageViewModel limitUsageViewModel, ImageLocalViewModel imageLocalViewModel, Context context) {
        this.id = 1;
        this.value = imageLocalState;
        this.state = mutableStateHolder;
        this.navController = navController;
        this.limitUsageViewModel = limitUsageViewModel;
        this.viewModel = imageLocalViewModel;
        this.context = context;
    }
}
