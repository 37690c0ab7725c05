/*
 * Binds the screen's navigation controller, usage-limit and image view models, Context, a fixed
 * position and a StateHolder. On invoke it hands them, with the clicked LocalMedia, to one of two
 * onMediaClick handlers chosen by id.
 */
package co.garrebex.remote.lgtv.ui.screen.cast.medialocal.image;

import runtime.StateHolder;

import android.content.Context;

import co.garrebex.remote.lgtv.data.limit.usage.LimitUsageViewModel;
import co.garrebex.remote.lgtv.data.model.media.LocalMedia;

import navigation.NavigationController;

import functions.ActionHandler;

public final class ImageLocalMediaLambda implements ActionHandler {
    public final int id;
    public final Context context;
    /**
     * Captured once at construction, so an instance passes the same position for every click and
     * each item position needs its own instance.
     */
    public final int position;
    public final StateHolder state;
    public final ImageLocalViewModel viewModel;
    public final LimitUsageViewModel limitUsageViewModel;
    public final NavigationController navController;

    public ImageLocalMediaLambda(NavigationController navController, LimitUsageViewModel limitUsageViewModel, ImageLocalViewModel imageLocalViewModel, Context context, int position, StateHolder state, int id) {
        this.id = id;
        this.navController = navController;
        this.limitUsageViewModel = limitUsageViewModel;
        this.viewModel = imageLocalViewModel;
        this.context = context;
        this.position = position;
        this.state = state;
    }

    @Override // functions.ActionHandler
    public final Object invoke(Object obj) {
        // The argument must be a LocalMedia or null, or the cast throws ClassCastException. Id 0
        // routes to the ImageLocalScreenKt handler and every other id to the UIImageLocalKt one.
        switch (this.id) {
            case 0:
                return ImageLocalScreenKt$ImageLocalScreen$8$2$1$1$7$1$1$1$2.onMediaClick(this.navController, this.limitUsageViewModel, this.viewModel, this.context, this.position, this.state, (LocalMedia) obj);
            default:
                return UIImageLocalKt$UIImageLocal$1$1$1$1.onMediaClick(this.navController, this.limitUsageViewModel, this.viewModel, this.context, this.position, this.state, (LocalMedia) obj);
        }
    }
}
