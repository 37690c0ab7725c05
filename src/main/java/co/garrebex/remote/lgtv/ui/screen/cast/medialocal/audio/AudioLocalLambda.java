/*
 * Wraps one of four no-argument actions behind a single Action type. An integer id fixed at
 * construction chooses the action, and the stored callback is passed to whichever one runs.
 */
package co.garrebex.remote.lgtv.ui.screen.cast.medialocal.audio;

import functions.Action;

public final class AudioLocalLambda implements Action {
    public final int id;
    public final Action callback;

    public AudioLocalLambda(int id, Action callback) {
        this.id = id;
        this.callback = callback;
    }

    @Override // functions.Action
    public final Object invoke() {
        // Ids 0, 1 and 2 map to fixed targets, and any other id, including a negative one, falls
        // through to invokeAction.
        switch (this.id) {
            case 0:
                return UIAudioLocalKt$UIAudioLocal$1$1$1.invokeSeeAllAudios(this.callback);
            case 1:
                return UIAudioLocalKt$UIAudioLocal$1$1$4.invokeSeeAllAlbums(this.callback);
            case 2:
                return UIAudioLocalKt.invokeCallback(this.callback);
            default:
                return UIAudioLocalKt.invokeAction(this.callback);
        }
    }
}
