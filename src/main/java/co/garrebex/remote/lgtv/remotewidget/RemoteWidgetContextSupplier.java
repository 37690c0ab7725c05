/*
 * Supplies a no-argument callback that forwards a state holder and a Context to one of thirty
 * static handlers, chosen by an integer selector fixed at construction. invoke reads the three
 * final fields, switches on the selector and returns the chosen handler's result unchanged.
 * Selectors 0 to 11 reach RemoteWidgetOp1 classes, 12 to 26 reach RemoteWidgetOp2 classes, and 27,
 * 28 and the default reach RemoteWidgetOp3 classes.
 */
package co.garrebex.remote.lgtv.remotewidget;

import state.MutableStateHolder;

import android.content.Context;

import functions.Function0;

public final class RemoteWidgetContextSupplier implements Function0 {
    /**
     * Index into the switch in invoke; values 0 to 28 each pick a named case, and anything else,
     * negatives included, reaches the default onAppKeyClick handler.
     */
    public final int selector;
    public final MutableStateHolder provider;
    public final Context context;

    /**
     * The two constructors differ only in the order of their first two parameters and store
     * identical fields, so either argument order builds the same supplier.
     */
    public RemoteWidgetContextSupplier(MutableStateHolder mutableStateHolder, Context context, int i) {
        this.selector = i;
        this.provider = mutableStateHolder;
        this.context = context;
    }

    public RemoteWidgetContextSupplier(Context context, MutableStateHolder mutableStateHolder, int i) {
        this.selector = i;
        this.provider = mutableStateHolder;
        this.context = context;
    }

    @Override
    public final Object invoke() {
        int i = this.selector;
        MutableStateHolder mutableStateHolder = this.provider;
        Context context = this.context;
        // Every branch passes (provider, context) in that order, whichever constructor built the
        // object. For example, selector 12 calls RemoteWidgetOp2$provideGlance$2.resetAndGotoApp,
        // while selector 29 or 500 falls to default and calls
        // RemoteWidgetOp3$provideGlance$2$2$1.onAppKeyClick.
        switch (i) {
            case 0:
                return RemoteWidgetOp1$provideGlance$2.resetAndGotoApp(mutableStateHolder, context);
            case 1:
                return RemoteWidgetOp1$provideGlance$2$2.handleUp(mutableStateHolder, context);
            case 2:
                return RemoteWidgetOp1$provideGlance$2$2.handleDown(mutableStateHolder, context);
            case 3:
                return RemoteWidgetOp1$provideGlance$2$2.handleLeft(mutableStateHolder, context);
            case 4:
                return RemoteWidgetOp1$provideGlance$2$2.handleRight(mutableStateHolder, context);
            case 5:
                return RemoteWidgetOp1$provideGlance$2$2.handleEnter(mutableStateHolder, context);
            case 6:
                return RemoteWidgetOp1$provideGlance$2$2$1.handlePowerKey(mutableStateHolder, context);
            case 7:
                return RemoteWidgetOp1$provideGlance$2$2$1$2.handleAppKey(mutableStateHolder, context);
            case 8:
                return RemoteWidgetOp1$provideGlance$2$2$7.handleVolUp(mutableStateHolder, context);
            case 9:
                return RemoteWidgetOp1$provideGlance$2$2$7.handleVolDown(mutableStateHolder, context);
            case 10:
                return RemoteWidgetOp1$provideGlance$2$2$7.handleBack(mutableStateHolder, context);
            case 11:
                return RemoteWidgetOp1$provideGlance$2$2$7.handleHome(mutableStateHolder, context);
            case 12:
                return RemoteWidgetOp2$provideGlance$2.resetAndGotoApp(mutableStateHolder, context);
            case 13:
                return RemoteWidgetOp2$provideGlance$2$2$1.handlePowerKey(mutableStateHolder, context);
            case 14:
                return RemoteWidgetOp2$provideGlance$2$2$1.handleAppKey(mutableStateHolder, context);
            case 15:
                return RemoteWidgetOp2$provideGlance$2$2$2.handleVolUp(mutableStateHolder, context);
            case 16:
                return RemoteWidgetOp2$provideGlance$2$2$2.handleChdown(mutableStateHolder, context);
            case 17:
                return RemoteWidgetOp2$provideGlance$2$2$2.handleLeft(mutableStateHolder, context);
            case 18:
                return RemoteWidgetOp2$provideGlance$2$2$2.handleVolDown(mutableStateHolder, context);
            case 19:
                return RemoteWidgetOp2$provideGlance$2$2$2.handleChup(mutableStateHolder, context);
            case 20:
                return RemoteWidgetOp2$provideGlance$2$2$2.handleRight(mutableStateHolder, context);
            case 21:
                return RemoteWidgetOp2$provideGlance$2$2$2.handleUp(mutableStateHolder, context);
            case 22:
                return RemoteWidgetOp2$provideGlance$2$2$2.handleDown(mutableStateHolder, context);
            case 23:
                return RemoteWidgetOp2$provideGlance$2$2$2.handleEnter(mutableStateHolder, context);
            case 24:
                return RemoteWidgetOp2$provideGlance$2$2$3.handleMute(mutableStateHolder, context);
            case 25:
                return RemoteWidgetOp2$provideGlance$2$2$3.handleBack(mutableStateHolder, context);
            case 26:
                return RemoteWidgetOp2$provideGlance$2$2$3.handleHome(mutableStateHolder, context);
            case 27:
                // Because default catches every value above 28, adding a case such as 29 takes
                // that selector away from onAppKeyClick, and any caller now passing 29 would
                // change behavior.
                return RemoteWidgetOp3$provideGlance$2.closeAndGoToApp(mutableStateHolder, context);
            case 28:
                return RemoteWidgetOp3$provideGlance$2$2$1.onPowerClick(mutableStateHolder, context);
            default:
                return RemoteWidgetOp3$provideGlance$2$2$1.onAppKeyClick(mutableStateHolder, context);
        }
    }
}
