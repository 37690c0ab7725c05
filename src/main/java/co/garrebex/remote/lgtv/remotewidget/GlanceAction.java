/*
 * Holds one state holder and a selector, and invoke hands that holder to one of twenty-five
 * single-argument handlers, returning the handler's result. Cases 0 to 8 call the mark…Handled
 * group and 9 to 22 set or clear a flag for particular keys. Case 23 dismisses the premium prompt,
 * and anything else enables the premium flag.
 */
package co.garrebex.remote.lgtv.remotewidget;

import Y.b0_2;

import xb.Function0;

public final class GlanceAction implements Function0 {
    /**
     * Values 0 to 23 each reach a distinct named case, while 24, 25 or -1 all end in
     * enablePremiumFlag through default; a new handler therefore needs its own case placed before
     * default, not an unused number.
     */
    public final int variant;
    public final b0_2 state;

    /**
     * The state holder is the first parameter and the selector the second, the reverse of the
     * order in which the fields are declared.
     */
    public GlanceAction(b0_2 stateHolder, int i) {
        variant = i;
        state = stateHolder;
    }

    @Override
    public final Object invoke() {
        switch (variant) {
            case 0:
                return RemoteWidgetOp3$provideGlance$2$2$2.markEnterHandled(state);
            case 1:
                return RemoteWidgetOp3$provideGlance$2$2$2.markRightHandled(state);
            case 2:
                return RemoteWidgetOp3$provideGlance$2$2$2.markChannelUpHandled(state);
            case 3:
                return RemoteWidgetOp3$provideGlance$2$2$2.markVolUpHandled(state);
            case 4:
                return RemoteWidgetOp3$provideGlance$2$2$2.markLeftHandled(state);
            case 5:
                return RemoteWidgetOp3$provideGlance$2$2$2.markDownHandled(state);
            case 6:
                return RemoteWidgetOp3$provideGlance$2$2$2.markVolDownHandled(state);
            case 7:
                return RemoteWidgetOp3$provideGlance$2$2$2.markUpHandled(state);
            case 8:
                return RemoteWidgetOp3$provideGlance$2$2$2.markChannelDownHandled(state);
            case 9:
                // Case 9 is the only case that calls setFlagFalse; cases 10 to 22 all call
                // setFlagTrue variants.
                return RemoteWidgetOp4$provideGlance$2.setFlagFalse(state);
            case 10:
                return RemoteWidgetOp4$provideGlance$2$2$1.setFlagTrueOnVolUp(state);
            case 11:
                return RemoteWidgetOp4$provideGlance$2$2$1.setFlagTrueOnChDown(state);
            case 12:
                return RemoteWidgetOp4$provideGlance$2$2$1.setFlagTrueOnChUp(state);
            case 13:
                return RemoteWidgetOp4$provideGlance$2$2$1.setFlagTrueOnVolDown(state);
            case 14:
                // Cases 14 and 16 both call a method named setFlagTrue, but on different nested
                // handler classes, so the two selectors are not interchangeable.
                return RemoteWidgetOp4$provideGlance$2$2$1$3$1.setFlagTrue(state);
            case 15:
                return RemoteWidgetOp4$provideGlance$2$2$1$3$1.setFlagTrueOnBack(state);
            case 16:
                return RemoteWidgetOp4$provideGlance$2$2$1$3$2.setFlagTrue(state);
            case 17:
                return RemoteWidgetOp4$provideGlance$2$2$1$3$2.setFlagTrueOnPlay(state);
            case 18:
                return RemoteWidgetOp4$provideGlance$2$2$1$3$3.setFlagTrueOnApp(state);
            case 19:
                return RemoteWidgetOp4$provideGlance$2$2$2.setFlagTrueOnDisney(state);
            case 20:
                return RemoteWidgetOp4$provideGlance$2$2$2.setFlagTrueOnApple(state);
            case 21:
                return RemoteWidgetOp4$provideGlance$2$2$2.setFlagTrueOnNetflix(state);
            case 22:
                return RemoteWidgetOp4$provideGlance$2$2$2.setFlagTrueOnNetflixAlt(state);
            case 23:
                return RemoteWidgetOp5$provideGlance$2.dismissPremium(state);
            default:
                return RemoteWidgetOp5$provideGlance$2$2$1.enablePremiumFlag(state);
        }
    }
}
