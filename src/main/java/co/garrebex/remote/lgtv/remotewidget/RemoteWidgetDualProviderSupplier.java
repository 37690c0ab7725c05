/*
 * Supplies a no-argument callback that passes two state holders and a Context to one of thirty
 * static click handlers, chosen by a selector fixed when the object is built. invoke unpacks the
 * final fields and returns the chosen handler's result without changing it. Selectors 0 to 7 go to
 * RemoteWidgetOp1 classes, 8 to 17 to RemoteWidgetOp2, 18 to 27 to RemoteWidgetOp3, and 28 plus
 * the default to RemoteWidgetOp4$provideGlance$2$2$1.
 */
package co.garrebex.remote.lgtv.remotewidget;

import state.MutableStateHolder;

import android.content.Context;

import functions.Function0;

public final class RemoteWidgetDualProviderSupplier implements Function0 {
    /**
     * Values 0 to 28 match named cases; every other int, negatives included, selects
     * onVolDownClick through default.
     */
    public final int selector;
    public final MutableStateHolder provider;
    public final Context context;
    /**
     * Always passed third, after context, so swapping the two holders at construction swaps which
     * holder each handler receives first.
     */
    public final MutableStateHolder secondProvider;

    /**
     * There is only one constructor here, so the argument order is fixed: first holder, context,
     * second holder, then selector.
     */
    public RemoteWidgetDualProviderSupplier(MutableStateHolder mutableStateHolder, Context context, MutableStateHolder mutableStateHolder2, int i) {
        this.selector = i;
        this.provider = mutableStateHolder;
        this.context = context;
        this.secondProvider = mutableStateHolder2;
    }

    @Override
    public final Object invoke() {
        int i = this.selector;
        MutableStateHolder mutableStateHolder = this.provider;
        Context context = this.context;
        MutableStateHolder mutableStateHolder2 = this.secondProvider;
        // The same method name maps to different selectors per group: selector 0 calls the
        // RemoteWidgetOp1 onUpClick, 14 calls RemoteWidgetOp2$provideGlance$2$2$2.onUpClick and 20
        // calls the RemoteWidgetOp3 one, while 30 or -1 fall through to default.
        switch (i) {
            case 0:
                return RemoteWidgetOp1$provideGlance$2$2.onUpClick(mutableStateHolder, context, mutableStateHolder2);
            case 1:
                return RemoteWidgetOp1$provideGlance$2$2.onDownClick(mutableStateHolder, context, mutableStateHolder2);
            case 2:
                return RemoteWidgetOp1$provideGlance$2$2.onLeftClick(mutableStateHolder, context, mutableStateHolder2);
            case 3:
                return RemoteWidgetOp1$provideGlance$2$2.onRightClick(mutableStateHolder, context, mutableStateHolder2);
            case 4:
                return RemoteWidgetOp1$provideGlance$2$2.onEnterClick(mutableStateHolder, context, mutableStateHolder2);
            case 5:
                return RemoteWidgetOp1$provideGlance$2$2$1.onPowerKeyClick(mutableStateHolder, context, mutableStateHolder2);
            case 6:
                return RemoteWidgetOp1$provideGlance$2$2$7.onVolUpClick(mutableStateHolder, context, mutableStateHolder2);
            case 7:
                return RemoteWidgetOp1$provideGlance$2$2$7.onVolDownClick(mutableStateHolder, context, mutableStateHolder2);
            case 8:
                return RemoteWidgetOp2$provideGlance$2$2$1.onPowerKeyClick(mutableStateHolder, context, mutableStateHolder2);
            case 9:
                return RemoteWidgetOp2$provideGlance$2$2$2.onVolUpClick(mutableStateHolder, context, mutableStateHolder2);
            case 10:
                return RemoteWidgetOp2$provideGlance$2$2$2.onVolDownClick(mutableStateHolder, context, mutableStateHolder2);
            case 11:
                return RemoteWidgetOp2$provideGlance$2$2$2.onLeftClick(mutableStateHolder, context, mutableStateHolder2);
            case 12:
                return RemoteWidgetOp2$provideGlance$2$2$2.onRightClick(mutableStateHolder, context, mutableStateHolder2);
            case 13:
                return RemoteWidgetOp2$provideGlance$2$2$2.onDownClick(mutableStateHolder, context, mutableStateHolder2);
            case 14:
                return RemoteWidgetOp2$provideGlance$2$2$2.onUpClick(mutableStateHolder, context, mutableStateHolder2);
            case 15:
                return RemoteWidgetOp2$provideGlance$2$2$2.onEnterClick(mutableStateHolder, context, mutableStateHolder2);
            case 16:
                return RemoteWidgetOp2$provideGlance$2$2$2.onChupClick(mutableStateHolder, context, mutableStateHolder2);
            case 17:
                return RemoteWidgetOp2$provideGlance$2$2$2.onChdownClick(mutableStateHolder, context, mutableStateHolder2);
            case 18:
                return RemoteWidgetOp3$provideGlance$2$2$1.onPowerButtonClick(mutableStateHolder, context, mutableStateHolder2);
            case 19:
                return RemoteWidgetOp3$provideGlance$2$2$2.onDownClick(mutableStateHolder, context, mutableStateHolder2);
            case 20:
                return RemoteWidgetOp3$provideGlance$2$2$2.onUpClick(mutableStateHolder, context, mutableStateHolder2);
            case 21:
                return RemoteWidgetOp3$provideGlance$2$2$2.onEnterClick(mutableStateHolder, context, mutableStateHolder2);
            case 22:
                return RemoteWidgetOp3$provideGlance$2$2$2.onChannelUpClick(mutableStateHolder, context, mutableStateHolder2);
            case 23:
                return RemoteWidgetOp3$provideGlance$2$2$2.onChannelDownClick(mutableStateHolder, context, mutableStateHolder2);
            case 24:
                return RemoteWidgetOp3$provideGlance$2$2$2.onVolUpClick(mutableStateHolder, context, mutableStateHolder2);
            case 25:
                return RemoteWidgetOp3$provideGlance$2$2$2.onVolDownClick(mutableStateHolder, context, mutableStateHolder2);
            case 26:
                return RemoteWidgetOp3$provideGlance$2$2$2.onLeftClick(mutableStateHolder, context, mutableStateHolder2);
            case 27:
                return RemoteWidgetOp3$provideGlance$2$2$2.onRightClick(mutableStateHolder, context, mutableStateHolder2);
            case 28:
                // Selector 28 and the default form a pair; since 28 is the last explicit case, a
                // new case numbered 29 or above would take that value away from onVolDownClick.
                return RemoteWidgetOp4$provideGlance$2$2$1.onVolUpClick(mutableStateHolder, context, mutableStateHolder2);
            default:
                return RemoteWidgetOp4$provideGlance$2$2$1.onVolDownClick(mutableStateHolder, context, mutableStateHolder2);
        }
    }
}
