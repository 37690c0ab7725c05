/*
 * Wraps one stored no-argument callback so that invoke forwards it to one of eleven click
 * handlers, chosen by an integer fixed at construction, and returns whatever that handler returns.
 */
package co.garrebex.remote.lgtv.remotewidget;

import xb.Function0;

public final class ComposeActionLambda implements Function0 {
    /**
     * Picks the handler in invoke: 0 is connect, 1 and 2 are horizontal volume up and down, 3 to 7
     * are direction top, bottom, left, enter and right, and 8 and 9 are volume up and down; any
     * other value, including a negative one, reaches bindItemDirectionClick.
     */
    public final int variant;
    public final Function0 action;

    /**
     * The selector is the first parameter and the callback the second; every case hands the same
     * callback on unchanged, so only the selector decides which control it serves.
     */
    public ComposeActionLambda(int variant, Function0 function0) {
        this.variant = variant;
        this.action = function0;
    }

    @Override
    public final Object invoke() {
        switch (this.variant) {
            case 0:
                return RemoteWidgetOpt1Kt$ConnectView$1$1.runClickConnect(this.action);
            case 1:
                return RemoteWidgetOpt1Kt$VolButtonHorizontal$1$1.runVolUpClick(this.action);
            case 2:
                return RemoteWidgetOpt1Kt$VolButtonHorizontal$1$1.runVolDownClick(this.action);
            case 3:
                return RemoteWidgetOpt2Kt$DirectionWidget$1$1.runTopClick(this.action);
            case 4:
                return RemoteWidgetOpt2Kt$DirectionWidget$1$1.runBottomClick(this.action);
            case 5:
                return RemoteWidgetOpt2Kt$DirectionWidget$1$1$2.runLeftClick(this.action);
            case 6:
                return RemoteWidgetOpt2Kt$DirectionWidget$1$1$2.runEnterClick(this.action);
            case 7:
                return RemoteWidgetOpt2Kt$DirectionWidget$1$1$2.runRightClick(this.action);
            case 8:
                return RemoteWidgetOpt2Kt$VolButton$1$1.runUpClick(this.action);
            case 9:
                return RemoteWidgetOpt2Kt$VolButton$1$1.runDownClick(this.action);
            default:
                return RemoteWidgetOpt2Kt.bindItemDirectionClick(this.action);
        }
    }
}
