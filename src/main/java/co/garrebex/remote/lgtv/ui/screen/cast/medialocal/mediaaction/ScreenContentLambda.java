/*
 * Dispatches one of ten composable content calls from a single Function2 class. Each instance
 * captures up to three arguments, a changed-flags int and a selector, and invoke picks the target
 * function by selector. The three fields are untyped, so each branch casts them to the types its
 * target needs; a mismatch between selector and captured types shows up only as a
 * ClassCastException at invoke time. Every branch passes the captured flags, plus the Composer and
 * int from invoke, through unchanged and returns the target's result.
 */
package co.garrebex.remote.lgtv.ui.screen.cast.medialocal.mediaaction;

import E.r0_2;

import S.U0_2;

import Y.Composer;
import Y.b0_2;

import co.garrebex.fluttv.community.Community;
import co.garrebex.fluttv.community.Device;
import co.garrebex.remote.lgtv.data.model.media.LocalMedia;
import co.garrebex.remote.lgtv.ui.screen.cast.medialocal.video.VideoLocalScreenKt;
import co.garrebex.remote.lgtv.ui.screen.channel.view.ChannelScreenKt;
import co.garrebex.remote.lgtv.ui.screen.channel.viewmodel.ChannelViewModel;
import co.garrebex.remote.lgtv.ui.screen.discover.DiscoverScreenKt;
import co.garrebex.remote.lgtv.ui.screen.discover.dialog.DialogErrorKt;
import co.garrebex.remote.lgtv.ui.screen.discover.dialog.VerifyCodeBottomSheetKt;
import co.garrebex.remote.lgtv.ui.screen.intro.view.IntroScreenKt;
import co.garrebex.remote.lgtv.ui.screen.signature.DrawingSignatureScreenKt;
import co.garrebex.remote.lgtv.ui.screen.subscription.view.SubscriptionScreenKt;

import hb.Function;

import java.util.List;

import w2.o_2;

import xb.Function0;
import xb.Function1;
import xb.Function2;

public final class ScreenContentLambda implements Function2 {

    /**
     * Holds whatever each selector's branch casts it to, for example a String for selector 5 or a
     * Device list for selector 4.
     */
    public final Object firstArg;

    public final Function thirdArg;

    public final Object secondArg;

    public final int changedFlags;

    /**
     * Chooses the branch in invoke. The values 0 to 8 each name a case; any other value, including
     * the 9 set by the four-argument constructor, reaches the default subscription branch.
     */
    public final int selector;

    public ScreenContentLambda(final Object firstArg, final Function0 thirdArg, final Function0 secondArg, final int changedFlags, final int selector) {
        this.selector = selector;
        this.firstArg = firstArg;
        this.thirdArg = thirdArg;
        this.secondArg = secondArg;
        this.changedFlags = changedFlags;
    }

    /**
     * Fixes selector 9 for subscription content. For example, new ScreenContentLambda(a, b, c, f)
     * stores a as thirdArg and b as firstArg, and the default branch then calls
     * subscriptionScreenContent(a, b, c, f, ...), so the arguments reach it in their original
     * order.
     */
    public ScreenContentLambda(final Function0 thirdArg, final Function0 firstArg, final Function0 secondArg, final int changedFlags) {
        this.selector = 9;
        this.thirdArg = thirdArg;
        this.firstArg = firstArg;
        this.secondArg = secondArg;
        this.changedFlags = changedFlags;
    }

    /**
     * Accepts any Object as secondArg, which branches whose targets take a non-Function0 second
     * value, such as Device, LocalMedia or ChannelViewModel, require because the first constructor
     * only takes a Function0 there.
     */
    public ScreenContentLambda(final Object firstArg, final Object secondArg, final Function thirdArg, final int n, final int selector) {
        this.selector = selector;
        this.firstArg = firstArg;
        this.secondArg = secondArg;
        this.thirdArg = thirdArg;
        this.changedFlags = n;
    }

    @Override // xb.Function2
    public final Object invoke(final Object o, final Object o2) {
        switch (this.selector) {
            default: {
                // The (int) o2 casts in every branch unbox an Integer; a null or non-Integer
                // second argument fails before the target runs.
                final Composer composer = (Composer) o;
                return SubscriptionScreenKt.subscriptionScreenContent((Function0) thirdArg, (Function0) firstArg, (Function0) secondArg, this.changedFlags, composer, (int) o2);
            }
            case 8: {
                final Composer composer2 = (Composer) o;
                return DrawingSignatureScreenKt.signatureAppBarContent((o_2) firstArg, (Function0) thirdArg, (Function0) secondArg, this.changedFlags, composer2, (int) o2);
            }
            case 7: {
                final Composer composer3 = (Composer) o;
                return IntroScreenKt.recomposeDialogRatingBasic((b0_2) firstArg, (Function0) thirdArg, (Function0) secondArg, this.changedFlags, composer3, (int) o2);
            }
            case 6: {
                final Composer composer4 = (Composer) o;
                // Unlike the neighbouring cases, this target takes secondArg before thirdArg, so
                // secondArg must hold the Function1 here.
                return VerifyCodeBottomSheetKt.restartVerifyCodeBottomSheet((U0_2) firstArg, (Function1) secondArg, (Function0) thirdArg, this.changedFlags, composer4, (int) o2);
            }
            case 5: {
                final Composer composer5 = (Composer) o;
                return DialogErrorKt.runDialogError((String) firstArg, (b0_2) secondArg, (Function0) thirdArg, this.changedFlags, composer5, (int) o2);
            }
            case 4: {
                final Composer composer6 = (Composer) o;
                return DiscoverScreenKt.recomposeDiscoverDeviceList((List) firstArg, (Device) secondArg, (Function1) thirdArg, this.changedFlags, composer6, (int) o2);
            }
            case 3: {
                final Composer composer7 = (Composer) o;
                return DiscoverScreenKt.recomposeDiscoverDevice((Device) firstArg, (Device) secondArg, (Function1) thirdArg, this.changedFlags, composer7, (int) o2);
            }
            case 2: {
                final Composer composer8 = (Composer) o;
                return ChannelScreenKt.invokeChannelScreen((o_2) firstArg, (ChannelViewModel) secondArg, (Function0) thirdArg, this.changedFlags, composer8, (int) o2);
            }
            case 1: {
                final Composer composer9 = (Composer) o;
                return VideoLocalScreenKt.recomposeUiVideoBottomCast((List<LocalMedia>) firstArg, (LocalMedia) secondArg, (Function2) thirdArg, this.changedFlags, composer9, (int) o2);
            }
            case 0: {
                final Composer composer10 = (Composer) o;
                return ActionMediaViewKt.actionMediaScreen((r0_2) firstArg, (Community.StateInfo) secondArg, (Function0) thirdArg, this.changedFlags, composer10, (int) o2);
            }
        }
    }
}
