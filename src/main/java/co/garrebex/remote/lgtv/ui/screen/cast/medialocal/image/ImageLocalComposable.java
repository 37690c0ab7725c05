/*
 * Packs one of five two-argument composable calls into a single BiActionHandler, so a caller can
 * hold the call and rerun it later with a fresh ComposeContext and integer. The id picks the
 * target: an album list item, the video cast view, the video local screen, the remote header or a
 * volume button. Four untyped slots carry that target's arguments, and changedFlags is forwarded
 * with them unchanged. The general constructor takes the id directly, while the two typed
 * constructors fix id 0 or 4 and fill the slots their matching case reads.
 */
package co.garrebex.remote.lgtv.ui.screen.cast.medialocal.image;

import layout.ButtonLayoutScope;
import layout.VideoCastState;

import runtime.ComposeContext;
import runtime.MutableStateHolder;
import runtime.StateHolder;

import android.content.Context;

import co.garrebex.fluttv.community.Community;
import co.garrebex.remote.lgtv.data.cast.CastType;
import co.garrebex.remote.lgtv.data.model.RemoteKey;
import co.garrebex.remote.lgtv.data.model.media.Album;
import co.garrebex.remote.lgtv.ui.screen.cast.medialocal.video.UIVideoCastKt;
import co.garrebex.remote.lgtv.ui.screen.cast.medialocal.video.UIVideoLocalKt;
import co.garrebex.remote.lgtv.ui.screen.cast.medialocal.video.VideoLocalViewModel;
import co.garrebex.remote.lgtv.ui.screen.remote.view.RemoteScreenKt;
import co.garrebex.remote.lgtv.ui.screen.remote.view.compose.component.ButtonVolKt;

import navigation.NavigationController;

import functions.Action;
import functions.ActionHandler;
import functions.BiActionHandler;

public final class ImageLocalComposable implements BiActionHandler {
    public final int id;
    /**
     * Forwarded as-is to the target on every invoke, so each rerun sees the same value and only
     * the trailing integer varies.
     */
    public final int changedFlags;
    public final Object third;
    public final Object first;
    public final Object second;
    public final Object fourth;

    public ImageLocalComposable(Object first, Object second, Object third, Object fourth, int changedFlags, int id) {
        this.id = id;
        this.first = first;
        this.second = second;
        this.third = third;
        this.fourth = fourth;
        this.changedFlags = changedFlags;
    }

    @Override // functions.BiActionHandler
    public final Object invoke(Object obj, Object obj2) {
        switch (this.id) {
            case 0: {
                ComposeContext composer = (ComposeContext) obj;
                int intValue = ((Integer) obj2).intValue();
                // The albums are passed first and then second, and the slot named third carries
                // the CastType, as the id-0 constructor stores it.
                return UIImageLocalKt.recomposeAlbumList((Album) this.first, (CastType) this.third, (Album) this.second, (ActionHandler) this.fourth, this.changedFlags, composer, intValue);
            }
            case 1: {
                ComposeContext composer2 = (ComposeContext) obj;
                int intValue2 = ((Integer) obj2).intValue();
                return UIVideoCastKt.recomposeVideoCast((VideoCastState) this.first, (Long) this.second, (Long) this.third, (Community.StateInfo) this.fourth, this.changedFlags, composer2, intValue2);
            }
            case 2: {
                ComposeContext composer3 = (ComposeContext) obj;
                int intValue3 = ((Integer) obj2).intValue();
                return UIVideoLocalKt.recomposeVideoLocal((MutableStateHolder) this.first, (StateHolder) this.second, (VideoLocalViewModel) this.third, (Context) this.fourth, this.changedFlags, composer3, intValue3);
            }
            case 3: {
                ComposeContext composer4 = (ComposeContext) obj;
                int intValue4 = ((Integer) obj2).intValue();
                return RemoteScreenKt.updateRemoteHeader((NavigationController) this.first, (String) this.second, (Action) this.third, (Action) this.fourth, this.changedFlags, composer4, intValue4);
            }
            default: {
                ComposeContext composer5 = (ComposeContext) obj;
                int intValue5 = ((Integer) obj2).intValue();
                // The handlers are passed fourth before third, which undoes the swap the id-4
                // constructor makes, so the target receives them in that constructor's parameter
                // order.
                return ButtonVolKt.recomposeButtonVol((ButtonLayoutScope) this.first, (RemoteKey) this.second, (ActionHandler) this.fourth, (ActionHandler) this.third, this.changedFlags, composer5, intValue5);
            }
        }
    }

    /**
     * Sets id 4 so invoke takes the default branch, with actionHandler stored in fourth and
     * actionHandler2 in third.
     */
    public ImageLocalComposable(ButtonLayoutScope scope, RemoteKey remoteKey, ActionHandler actionHandler, ActionHandler actionHandler2, int changedFlags) {
        this.id = 4;
        this.first = scope;
        this.second = remoteKey;
        this.fourth = actionHandler;
        this.third = actionHandler2;
        this.changedFlags = changedFlags;
    }

    /**
     * Sets id 0 and stores the selected album in second and the cast type in third, matching the
     * casts in case 0.
     */
    public ImageLocalComposable(Album album, CastType castType, Album selectedAlbum, ActionHandler actionHandler, int changedFlags) {
        this.id = 0;
        this.first = album;
        this.third = castType;
        this.second = selectedAlbum;
        this.fourth = actionHandler;
        this.changedFlags = changedFlags;
    }
}
