/*
 * Binds one no-argument callback to a selector, and invoke passes it to one of eighteen click
 * helpers from the app bar, button, media action, limit dialog and media toolbar code, returning
 * that helper's result.
 */
package co.garrebex.remote.lgtv.ui.composables;

import co.garrebex.remote.lgtv.ui.screen.cast.medialocal.mediaaction.ActionMediaViewKt;
import co.garrebex.remote.lgtv.ui.screen.cast.medialocal.view.ToolBarMediaKt;
import co.garrebex.remote.lgtv.ui.screen.home.dialog.LimitInterstitialDialogKt;

import xb.Function0;

public final class MediaToolbarAction implements Function0 {
    /**
     * 0 is the app bar action, 1 and 2 are the primary and secondary buttons, 3 to 13 are media
     * controls from previous through close, 14 is the limit dialog, and 15 and 16 are toolbar
     * title and album; 17 or any other value reaches invokeDownClick.
     */
    public final int variant;
    public final Function0 action;

    /**
     * Here the selector is the first parameter and the callback the second.
     */
    public MediaToolbarAction(int i, Function0 action) {
        this.variant = i;
        this.action = action;
    }

    @Override
    public final Object invoke() {
        // Every case passes the same stored callback, so two instances that share a callback but
        // differ in selector trigger different controls.
        switch (this.variant) {
            case 0:
                return AppBarKt.runActionClick(this.action);
            case 1:
                return ButtonKt.runPrimaryClick(this.action);
            case 2:
                return ButtonKt.runSecondaryClick(this.action);
            case 3:
                return ActionMediaViewKt.onPreviousClick(this.action);
            case 4:
                return ActionMediaViewKt.onPlayPauseClick(this.action);
            case 5:
                return ActionMediaViewKt.onNextClick(this.action);
            case 6:
                return ActionMediaViewKt.onRewindClick(this.action);
            case 7:
                return ActionMediaViewKt.onForwardClick(this.action);
            case 8:
                return ActionMediaViewKt.onStopClick(this.action);
            case 9:
                return ActionMediaViewKt.onVolumeDownClick(this.action);
            case 10:
                return ActionMediaViewKt.onMuteClick(this.action);
            case 11:
                return ActionMediaViewKt.onVolumeUpClick(this.action);
            case 12:
                return ActionMediaViewKt.onRepeatClick(this.action);
            case 13:
                return ActionMediaViewKt.onCloseClick(this.action);
            case 14:
                return LimitInterstitialDialogKt.runAction(this.action);
            case 15:
                return ToolBarMediaKt.invokeTitleClick(this.action);
            case 16:
                return ToolBarMediaKt.invokeAlbumClick(this.action);
            default:
                return ToolBarMediaKt.invokeDownClick(this.action);
        }
    }
}
