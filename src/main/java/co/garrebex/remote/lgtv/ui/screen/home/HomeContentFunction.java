/*
 * Stores the arguments of one composable call so the call can be replayed later. Invoke receives a
 * composer and call flags and calls either the home screen or the toolbar with the stored values
 * plus those two. The four Object fields are shared by both shapes, and kind, which is fixed by
 * whichever constructor ran, decides how they are cast back. The changed and defaults masks are
 * forwarded unchanged.
 */
package co.garrebex.remote.lgtv.ui.screen.home;

import co.garrebex.remote.lgtv.data.limit.ad.LimitAdViewModel;
import co.garrebex.remote.lgtv.ui.screen.channel.viewmodel.ChannelViewModel;
import co.garrebex.remote.lgtv.ui.screen.discover.DiscoverViewModel;
import co.garrebex.remote.lgtv.widget.ToolbarKt;

import w2.o_2;

import xb.n_2;

// Re-invokes either the home screen (kind 0) or the toolbar (kind 1) with the captured arguments.
public final class HomeContentFunction implements n_2 {

    public final int kind;

    /**
     * Holds a HomeViewModel when kind is 0 and the toolbar title String when kind is 1, and the
     * next Object fields pair up in the same way.
     */
    public final Object homeViewModelOrTitle;

    public final Object limitAdViewModelOrIcon;

    /**
     * Both kinds use this field, so it is the only captured reference with a fixed type.
     */
    public final o_2 navController;
    public final Object discoverViewModelOrFirstAction;
    public final Object channelViewModelOrSecondAction;
    /**
     * Bit masks that are forwarded as-is to the target call and never read or altered here.
     */
    public final int changed;
    public final int defaults;

    /**
     * Toolbar constructor, which sets kind 1. The icon stays boxed and is cast back to Integer
     * unchanged, so a null icon passes through to the toolbar.
     */
    public HomeContentFunction(String title, Integer icon, o_2 navController, xb.a_2 firstAction, xb.a_2 secondAction, int changed, int defaults) {
        this.kind = 1;
        this.homeViewModelOrTitle = title;
        this.limitAdViewModelOrIcon = icon;
        this.navController = navController;
        this.discoverViewModelOrFirstAction = firstAction;
        this.channelViewModelOrSecondAction = secondAction;
        this.changed = changed;
        this.defaults = defaults;
    }

    /**
     * Home-screen constructor, which sets kind 0. Note that navController comes first here but
     * third in the toolbar call.
     */
    public HomeContentFunction(o_2 navController, HomeViewModel homeViewModel, LimitAdViewModel limitAdViewModel, DiscoverViewModel discoverViewModel, ChannelViewModel channelViewModel, int changed, int defaults) {
        this.kind = 0;
        this.navController = navController;
        this.homeViewModelOrTitle = homeViewModel;
        this.limitAdViewModelOrIcon = limitAdViewModel;
        this.discoverViewModelOrFirstAction = discoverViewModel;
        this.channelViewModelOrSecondAction = channelViewModel;
        this.changed = changed;
        this.defaults = defaults;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        switch (this.kind) {
            case 0:
                Y.o_2 composer = (Y.o_2) obj;
                // Unboxing the second argument throws NullPointerException on null before the
                // screen is called.
                int callFlags = (Integer) obj2;
                return HomeScreenKt.showHomeScreen(this.navController, (HomeViewModel) this.homeViewModelOrTitle, (LimitAdViewModel) this.limitAdViewModelOrIcon, (DiscoverViewModel) this.discoverViewModelOrFirstAction, (ChannelViewModel) this.channelViewModelOrSecondAction, this.changed, this.defaults, composer, callFlags);
            // Any kind other than 0 is treated as the toolbar. A field holding the wrong type
            // fails with ClassCastException at these casts.
            default:
                Y.o_2 composer2 = (Y.o_2) obj;
                int callFlags2 = (Integer) obj2;
                return ToolbarKt.invokeToolBarRemote((String) this.homeViewModelOrTitle, (Integer) this.limitAdViewModelOrIcon, this.navController, (xb.a_2) this.discoverViewModelOrFirstAction, (xb.a_2) this.channelViewModelOrSecondAction, this.changed, this.defaults, composer2, callFlags2);
        }
    }
}
