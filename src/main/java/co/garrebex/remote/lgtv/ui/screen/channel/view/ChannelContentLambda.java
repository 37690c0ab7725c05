/*
 * Captures a channel list and a ChannelViewModel so that one of two ChannelScreenKt restart calls
 * can run later through the two-argument n_2 interface. Before choosing the target, invoke casts
 * its first argument to o_2 and unboxes the second as an Integer, so both conversions happen on
 * every branch.
 */
package co.garrebex.remote.lgtv.ui.screen.channel.view;

import Y.o_2;

import co.garrebex.remote.lgtv.ui.screen.channel.viewmodel.ChannelViewModel;

import java.util.List;

import xb.n_2;

public final class ChannelContentLambda implements n_2 {
    public final int variant;
    public final int changed;
    /**
     * A raw List passed through unchanged to either target; its element type is not checked here.
     */
    public final List channels;
    public final ChannelViewModel viewModel;

    public ChannelContentLambda(List channels, ChannelViewModel viewModel, int changed, int variant) {
        this.variant = variant;
        this.channels = channels;
        this.viewModel = viewModel;
        this.changed = changed;
    }

    @Override
    public final Object invoke(Object composerArg, Object flagsArg) {
        int variant = this.variant;
        o_2 composer = (o_2) composerArg;
        int intValue = ((Integer) flagsArg).intValue();
        // Variant 0 runs the channel section call; every other value, not just 1, runs the channel
        // list call.
        switch (variant) {
            case 0:
                return ChannelScreenKt.restartChannelSection(this.channels, this.viewModel, this.changed, composer, intValue);
            default:
                return ChannelScreenKt.restartChannelList(this.channels, this.viewModel, this.changed, composer, intValue);
        }
    }
}
