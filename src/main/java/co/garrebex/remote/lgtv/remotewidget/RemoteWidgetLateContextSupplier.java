/*
 * Supplies a no-argument callback that forwards a state holder and a Context to one of twenty-five
 * static handlers chosen by a fixed selector, returning the handler's result as is. Selectors 0 to
 * 8 reach RemoteWidgetOp3$provideGlance$2$2$2, 9 to 22 reach RemoteWidgetOp4 classes, and 23 plus
 * the default reach RemoteWidgetOp5 classes.
 */
package co.garrebex.remote.lgtv.remotewidget;

import state.MutableStateHolder;

import android.content.Context;

import functions.Function0;

public final class RemoteWidgetLateContextSupplier implements Function0 {
    /**
     * Values 0 to 23 select named cases; any other value, negatives included, reaches
     * handlePowerAction through default.
     */
    public final int selector;
    public final Context context;
    public final MutableStateHolder provider;

    /**
     * Both constructors store the same three fields and differ only in parameter order, so either
     * call order builds an identical supplier.
     */
    public RemoteWidgetLateContextSupplier(MutableStateHolder mutableStateHolder, Context context, int i) {
        this.selector = i;
        this.context = context;
        this.provider = mutableStateHolder;
    }

    public RemoteWidgetLateContextSupplier(Context context, MutableStateHolder mutableStateHolder, int i) {
        this.selector = i;
        this.context = context;
        this.provider = mutableStateHolder;
    }

    @Override
    public final Object invoke() {
        int i = this.selector;
        Context context = this.context;
        MutableStateHolder mutableStateHolder = this.provider;
        // Handlers receive (provider, context), the reverse of the field declaration order; for
        // instance, selector 13 calls RemoteWidgetOp4$provideGlance$2$2$1.onVolUpAction with the
        // holder first, and selector 24, 100 or -5 all fall to default.
        switch (i) {
            case 0:
                // The Op3 cases do not follow name pairs in order: 0 calls onChannelUpKey but 7
                // calls onChannelDownKey, and 6 calls onUpKey but 5 calls onDownKey, so a selector
                // must be looked up here rather than inferred.
                return RemoteWidgetOp3$provideGlance$2$2$2.onChannelUpKey(mutableStateHolder, context);
            case 1:
                return RemoteWidgetOp3$provideGlance$2$2$2.onVolDownKey(mutableStateHolder, context);
            case 2:
                return RemoteWidgetOp3$provideGlance$2$2$2.onVolUpKey(mutableStateHolder, context);
            case 3:
                return RemoteWidgetOp3$provideGlance$2$2$2.onLeftKey(mutableStateHolder, context);
            case 4:
                return RemoteWidgetOp3$provideGlance$2$2$2.onRightKey(mutableStateHolder, context);
            case 5:
                return RemoteWidgetOp3$provideGlance$2$2$2.onDownKey(mutableStateHolder, context);
            case 6:
                return RemoteWidgetOp3$provideGlance$2$2$2.onUpKey(mutableStateHolder, context);
            case 7:
                return RemoteWidgetOp3$provideGlance$2$2$2.onChannelDownKey(mutableStateHolder, context);
            case 8:
                return RemoteWidgetOp3$provideGlance$2$2$2.onEnterKey(mutableStateHolder, context);
            case 9:
                return RemoteWidgetOp4$provideGlance$2.onGotoAppClick(mutableStateHolder, context);
            case 10:
                return RemoteWidgetOp4$provideGlance$2$2$1.onChDownAction(mutableStateHolder, context);
            case 11:
                return RemoteWidgetOp4$provideGlance$2$2$1.onChUpAction(mutableStateHolder, context);
            case 12:
                return RemoteWidgetOp4$provideGlance$2$2$1.onVolDownAction(mutableStateHolder, context);
            case 13:
                return RemoteWidgetOp4$provideGlance$2$2$1.onVolUpAction(mutableStateHolder, context);
            case 14:
                return RemoteWidgetOp4$provideGlance$2$2$1$3$1.onHomeAction(mutableStateHolder, context);
            case 15:
                return RemoteWidgetOp4$provideGlance$2$2$1$3$1.onBackAction(mutableStateHolder, context);
            case 16:
                return RemoteWidgetOp4$provideGlance$2$2$1$3$2.onMuteAction(mutableStateHolder, context);
            case 17:
                return RemoteWidgetOp4$provideGlance$2$2$1$3$2.onPlayAction(mutableStateHolder, context);
            case 18:
                return RemoteWidgetOp4$provideGlance$2$2$1$3$3.onAppAction(mutableStateHolder, context);
            case 19:
                return RemoteWidgetOp4$provideGlance$2$2$2.onDisneyAction(mutableStateHolder, context);
            case 20:
                return RemoteWidgetOp4$provideGlance$2$2$2.onNetflixActionAlt(mutableStateHolder, context);
            case 21:
                return RemoteWidgetOp4$provideGlance$2$2$2.onNetflixAction(mutableStateHolder, context);
            case 22:
                return RemoteWidgetOp4$provideGlance$2$2$2.onAppleAction(mutableStateHolder, context);
            case 23:
                // 23 is the last explicit case, so adding a case 24 would move that selector away
                // from handlePowerAction for any caller that passes it.
                return RemoteWidgetOp5$provideGlance$2.dismissAndOpenApp(mutableStateHolder, context);
            default:
                return RemoteWidgetOp5$provideGlance$2$2$1.handlePowerAction(mutableStateHolder, context);
        }
    }
}
