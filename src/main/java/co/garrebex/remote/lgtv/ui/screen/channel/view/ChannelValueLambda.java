/*
 * Wraps four restart calls that take only an int plus the two invoke arguments, from the channel,
 * discover, widget-add and ads areas. Each call gets the stored changed value first, then the o_2
 * cast of the first argument, then the unboxed Integer of the second.
 */
package co.garrebex.remote.lgtv.ui.screen.channel.view;

import Y.o_2;

import co.garrebex.remote.lgtv.data.ads.AdsManagerKt;
import co.garrebex.remote.lgtv.ui.screen.discover.DiscoverScreenKt;
import co.garrebex.remote.lgtv.ui.screen.widget_add.WidgetAddScreenKt;

import xb.n_2;

public final class ChannelValueLambda implements n_2 {
    public final int variant;
    public final int changed;

    public ChannelValueLambda(int changed, int variant) {
        this.variant = variant;
        this.changed = changed;
    }

    @Override
    public final Object invoke(Object composerArg, Object flagsArg) {
        int variant = this.variant;
        o_2 composer = (o_2) composerArg;
        int intValue = ((Integer) flagsArg).intValue();
        // 0 selects the channel header, 1 the discover section and 2 the widget-add screen. Any
        // other number runs the ads view, with no captured values to cast, so an unexpected
        // variant still runs silently.
        switch (variant) {
            case 0:
                return ChannelScreenKt.restartChannelHeader(this.changed, composer, intValue);
            case 1:
                return DiscoverScreenKt.restartDiscoverSection(this.changed, composer, intValue);
            case 2:
                return WidgetAddScreenKt.restartWidgetAddScreen(this.changed, composer, intValue);
            default:
                return AdsManagerKt.restartAdsView(this.changed, composer, intValue);
        }
    }
}
