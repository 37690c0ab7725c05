/*
 * Supplies a no-argument callback that passes a single state holder, with no Context, to one of
 * thirty static handlers, picked by a selector fixed at construction. invoke returns the chosen
 * handler's result unchanged. Selectors 0 to 11 reach RemoteWidgetOp1 classes, 12 to 26 reach
 * RemoteWidgetOp2, and 27, 28 and the default reach RemoteWidgetOp3.
 */
package co.garrebex.remote.lgtv.remotewidget;

import state.MutableStateHolder;

import functions.Function0;

public final class RemoteWidgetIndexedSupplier implements Function0 {
    /**
     * Read directly in the switch on each invoke call; values 0 to 28 each have a case, and all
     * others, negatives included, reach markPowerHandled.
     */
    public final int selector;
    public final MutableStateHolder provider;

    public RemoteWidgetIndexedSupplier(MutableStateHolder mutableStateHolder, int i) {
        this.selector = i;
        this.provider = mutableStateHolder;
    }

    @Override
    public final Object invoke() {
        MutableStateHolder mutableStateHolder = this.provider;
        // Each group begins with its own resetFlag: selector 0 calls the RemoteWidgetOp1 one, 12
        // calls RemoteWidgetOp2$provideGlance$2.resetFlag, and 27 the RemoteWidgetOp3 one.
        // Selectors 0 to 11 line up by name with RemoteWidgetContextSupplier (3 sets the left flag
        // here and calls handleLeft there), but from 15 on the orders differ (15 is
        // setLeftFlagTrue here and handleVolUp there), so a shared index does not imply a matching
        // pair.
        switch (this.selector) {
            case 0:
                return RemoteWidgetOp1$provideGlance$2.resetFlag(mutableStateHolder);
            case 1:
                return RemoteWidgetOp1$provideGlance$2$2.setUpFlagTrue(mutableStateHolder);
            case 2:
                return RemoteWidgetOp1$provideGlance$2$2.setDownFlagTrue(mutableStateHolder);
            case 3:
                return RemoteWidgetOp1$provideGlance$2$2.setLeftFlagTrue(mutableStateHolder);
            case 4:
                return RemoteWidgetOp1$provideGlance$2$2.setRightFlagTrue(mutableStateHolder);
            case 5:
                return RemoteWidgetOp1$provideGlance$2$2.setEnterFlagTrue(mutableStateHolder);
            case 6:
                return RemoteWidgetOp1$provideGlance$2$2$1.setPowerFlagTrue(mutableStateHolder);
            case 7:
                return RemoteWidgetOp1$provideGlance$2$2$1$2.setAppFlagTrue(mutableStateHolder);
            case 8:
                return RemoteWidgetOp1$provideGlance$2$2$7.setVolUpFlagTrue(mutableStateHolder);
            case 9:
                return RemoteWidgetOp1$provideGlance$2$2$7.setVolDownFlagTrue(mutableStateHolder);
            case 10:
                return RemoteWidgetOp1$provideGlance$2$2$7.setBackFlagTrue(mutableStateHolder);
            case 11:
                return RemoteWidgetOp1$provideGlance$2$2$7.setHomeFlagTrue(mutableStateHolder);
            case 12:
                return RemoteWidgetOp2$provideGlance$2.resetFlag(mutableStateHolder);
            case 13:
                return RemoteWidgetOp2$provideGlance$2$2$1.setPowerFlagTrue(mutableStateHolder);
            case 14:
                return RemoteWidgetOp2$provideGlance$2$2$1.setPremiumFlagTrue(mutableStateHolder);
            case 15:
                return RemoteWidgetOp2$provideGlance$2$2$2.setLeftFlagTrue(mutableStateHolder);
            case 16:
                return RemoteWidgetOp2$provideGlance$2$2$2.setUpFlagTrue(mutableStateHolder);
            case 17:
                return RemoteWidgetOp2$provideGlance$2$2$2.setDownFlagTrue(mutableStateHolder);
            case 18:
                return RemoteWidgetOp2$provideGlance$2$2$2.setChupFlagTrue(mutableStateHolder);
            case 19:
                return RemoteWidgetOp2$provideGlance$2$2$2.setEnterFlagTrue(mutableStateHolder);
            case 20:
                return RemoteWidgetOp2$provideGlance$2$2$2.setVolUpFlagTrue(mutableStateHolder);
            case 21:
                return RemoteWidgetOp2$provideGlance$2$2$2.setRightFlagTrue(mutableStateHolder);
            case 22:
                return RemoteWidgetOp2$provideGlance$2$2$2.setVolDownFlagTrue(mutableStateHolder);
            case 23:
                return RemoteWidgetOp2$provideGlance$2$2$2.setChdownFlagTrue(mutableStateHolder);
            case 24:
                return RemoteWidgetOp2$provideGlance$2$2$3.setHomeFlagTrue(mutableStateHolder);
            case 25:
                return RemoteWidgetOp2$provideGlance$2$2$3.setBackFlagTrue(mutableStateHolder);
            case 26:
                return RemoteWidgetOp2$provideGlance$2$2$3.setMuteFlagTrue(mutableStateHolder);
            case 27:
                return RemoteWidgetOp3$provideGlance$2.resetFlag(mutableStateHolder);
            case 28:
                // Selector 28 goes to markPremiumShown and every value from 29 up goes to
                // markPowerHandled; a new case 29 would take that value from the default.
                return RemoteWidgetOp3$provideGlance$2$2$1.markPremiumShown(mutableStateHolder);
            default:
                return RemoteWidgetOp3$provideGlance$2$2$1.markPowerHandled(mutableStateHolder);
        }
    }
}
