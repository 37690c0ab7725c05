/*
 * Two-argument callback that re-runs one of eighteen composable targets, chosen by selector: cases
 * 0 to 16 plus the default. Each target gets two captured objects, the captured int $arg0, then
 * the composer and int passed to invoke. Targets cover dialogs, a remote widget, buttons, local
 * audio and image screens, channel, discover, subscription, signature, widget-add and video
 * thumbnails. The types of $arg1 and $arg2 must match what the selector's target casts them to.
 */
package co.garrebex.remote.lgtv.base;

import S.U0_2;

import Y.b0_2;
import Y.o_2;

import android.net.Uri;

import co.garrebex.fluttv.community.Community;
import co.garrebex.fluttv.community.Device;
import co.garrebex.remote.lgtv.data.model.media.Album;
import co.garrebex.remote.lgtv.data.model.media.LocalMedia;
import co.garrebex.remote.lgtv.data.remoteConfig.DialogLimit;
import co.garrebex.remote.lgtv.data.subscription.SubscriptionPackage;
import co.garrebex.remote.lgtv.remotewidget.RemoteWidgetOpt1Kt;
import co.garrebex.remote.lgtv.ui.composables.ButtonKt;
import co.garrebex.remote.lgtv.ui.screen.cast.medialocal.audio.ListAudioBottomKt;
import co.garrebex.remote.lgtv.ui.screen.cast.medialocal.audio.UIAudioLocalKt;
import co.garrebex.remote.lgtv.ui.screen.cast.medialocal.image.ImageLocalScreenKt;
import co.garrebex.remote.lgtv.ui.screen.cast.medialocal.image.ImageLocalState;
import co.garrebex.remote.lgtv.ui.screen.cast.medialocal.image.ImageLocalViewModel;
import co.garrebex.remote.lgtv.ui.screen.cast.medialocal.image.UIImageLocalKt;
import co.garrebex.remote.lgtv.ui.screen.cast.medialocal.volume.VolumeControlDialogKt;
import co.garrebex.remote.lgtv.ui.screen.channel.view.ChannelScreenKt;
import co.garrebex.remote.lgtv.ui.screen.discover.DiscoverScreenKt;
import co.garrebex.remote.lgtv.ui.screen.home.dialog.LimitInterstitialDialogKt;
import co.garrebex.remote.lgtv.ui.screen.remote.view.compose.InputTextBottomSheetKt;
import co.garrebex.remote.lgtv.ui.screen.signature.DrawingSignatureScreenKt;
import co.garrebex.remote.lgtv.ui.screen.subscription.view.SubscriptionOfferScreenKt;
import co.garrebex.remote.lgtv.ui.screen.subscription.view.SubscriptionScreenKt;
import co.garrebex.remote.lgtv.ui.screen.subscription.viewmodel.SubscriptionViewModel;
import co.garrebex.remote.lgtv.ui.screen.widget_add.WidgetAddScreenKt;
import co.garrebex.remote.lgtv.util.ImageUtilKt;

import java.util.List;

import xb.n_2;

public final class ScopeUpdateBlock implements n_2 {
    public final Object $arg1;
    public final int $arg0;
    // Chooses which composable body this instance forwards to.
    public final int selector;
    public final Object $arg2;

    /**
     * Puts first in $arg1 and second in $arg2. For example, selector 3 with an xb.k and an Album
     * calls ContentBottomPopUpItem(first, second, changed, composer, intValue).
     */
    public ScopeUpdateBlock(int changed, int selector, Object first, Object second) {
        this.selector = selector;
        this.$arg1 = first;
        this.$arg2 = second;
        this.$arg0 = changed;
    }

    /**
     * Puts function0 in $arg2 and function in $arg1, so cases that read $arg2 as an xb.a_2, such
     * as 0, 1, 2, 5 and 11, find function0 there.
     */
    public ScopeUpdateBlock(xb.a_2 function0, hb.e_2 function, int i, int selector) {
        this.selector = selector;
        this.$arg2 = function0;
        this.$arg1 = function;
        this.$arg0 = i;
    }

    @Override
    public final Object invoke(Object composer, Object changed) {
        // changed must be a non-null Integer, and its value is always passed last.
        int intValue = (Integer) changed;
        switch (this.selector) {
            case 0:
                return AppDialogKt.AppDialog$lambda$11((String) this.$arg1, (xb.a_2) this.$arg2, this.$arg0, (o_2) composer, intValue);
            case 1:
                // Cases 1 and 2 pass $arg2 before $arg1; every other case passes $arg1 first.
                return RemoteWidgetOpt1Kt.volButtonsEntry((xb.a_2) this.$arg2, (xb.a_2) this.$arg1, this.$arg0, (o_2) composer, intValue);
            case 2:
                return ButtonKt.AppBarButton((xb.a_2) this.$arg2, (n_2) this.$arg1, this.$arg0, (o_2) composer, intValue);
            case 3:
                return ListAudioBottomKt.ContentBottomPopUpItem((xb.k) this.$arg1, (Album) this.$arg2, this.$arg0, (o_2) composer, intValue);
            case 4:
                return UIAudioLocalKt.ItemAudioEntry((LocalMedia) this.$arg1, (xb.k) this.$arg2, this.$arg0, (o_2) composer, intValue);
            case 5:
                return ImageLocalScreenKt.ALbumItem$lambda$19((Album) this.$arg1, (xb.a_2) this.$arg2, this.$arg0, (o_2) composer, intValue);
            case 6:
                return UIImageLocalKt.ImageLocalProvider$lambda$6((ImageLocalState) this.$arg1, (ImageLocalViewModel) this.$arg2, this.$arg0, (o_2) composer, intValue);
            case 7:
                // $arg1 is cast to Float, so the capture must be a boxed Float and not another
                // Number.
                return VolumeControlDialogKt.CustomMediaDialog$lambda$16((Float) this.$arg1, (xb.k) this.$arg2, this.$arg0, (o_2) composer, intValue);
            case 8:
                return ChannelScreenKt.ChannelItems$lambda$11((Community.TVApp) this.$arg1, (xb.k) this.$arg2, this.$arg0, (o_2) composer, intValue);
            case 9:
                return DiscoverScreenKt.DeviceList$lambda$20$lambda$13$lambda$12((Device) this.$arg1, (Device) this.$arg2, this.$arg0, (o_2) composer, intValue);
            case 10:
                return LimitInterstitialDialogKt.PackageSave((SubscriptionPackage) this.$arg1, (xb.k) this.$arg2, this.$arg0, (o_2) composer, intValue);
            case 11:
                return LimitInterstitialDialogKt.WatchAds((DialogLimit) this.$arg1, (xb.a_2) this.$arg2, this.$arg0, (o_2) composer, intValue);
            case 12:
                return InputTextBottomSheetKt.InputTextBottomSheet$lambda$0((U0_2) this.$arg1, (xb.k) this.$arg2, this.$arg0, (o_2) composer, intValue);
            case 13:
                return DrawingSignatureScreenKt.SignatureBottomBar$lambda$3((xb.k) this.$arg1, (xb.k) this.$arg2, this.$arg0, (o_2) composer, intValue);
            case 14:
                return SubscriptionOfferScreenKt.ItemLifetimePackage((SubscriptionPackage) this.$arg1, (SubscriptionViewModel) this.$arg2, this.$arg0, (o_2) composer, intValue);
            case 15:
                return SubscriptionScreenKt.BaseSheet((List) this.$arg1, (xb.k) this.$arg2, this.$arg0, (o_2) composer, intValue);
            case 16:
                return WidgetAddScreenKt.SecondPage$lambda$7((List) this.$arg1, (b0_2) this.$arg2, this.$arg0, (o_2) composer, intValue);
            // Selectors 17 and above, and negative ones, all land here and need a Uri and a k0.o_2
            // capture.
            default:
                return ImageUtilKt.loadThumbnailVideo((Uri) this.$arg1, (k0.o_2) this.$arg2, this.$arg0, (o_2) composer, intValue);
        }
    }
}
