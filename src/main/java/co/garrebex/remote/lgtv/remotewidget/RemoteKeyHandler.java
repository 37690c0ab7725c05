/*
 * Routes a RemoteKey callback to one of several static click handlers, picked by an integer
 * selector fixed at construction. invoke casts its argument to RemoteKey and passes it, together
 * with the two state holders and the Context captured in the constructor, to the chosen handler,
 * returning whatever that handler returns. Any selector outside 0 to 11 takes the default branch.
 */
package co.garrebex.remote.lgtv.remotewidget;

import state.MutableStateHolder;

import android.content.Context;

import co.garrebex.remote.lgtv.data.model.RemoteKey;

import functions.ActionHandler;

public final class RemoteKeyHandler implements ActionHandler {
    /**
     * Chooses the target handler in invoke; it cannot change after construction because the field
     * is final.
     */
    public final int selector;
    public final MutableStateHolder provider;
    public final Context context;
    public final MutableStateHolder secondProvider;

    public RemoteKeyHandler(MutableStateHolder mutableStateHolder, Context context, MutableStateHolder mutableStateHolder2, int i) {
        this.selector = i;
        this.provider = mutableStateHolder;
        this.context = context;
        this.secondProvider = mutableStateHolder2;
    }

    @Override
    public final Object invoke(Object obj) {
        int i = this.selector;
        MutableStateHolder mutableStateHolder = this.provider;
        Context context = this.context;
        MutableStateHolder mutableStateHolder2 = this.secondProvider;
        // Each case passes provider first, context second, secondProvider third and the key last.
        // For example, selector 10 calls RemoteWidgetOp4$provideGlance$2$2$1$3$2.onMuteKeyClick,
        // while 12, 99 or -1 all fall to default and call onAppClick.
        switch (i) {
            case 0:
                return RemoteWidgetOp1$provideGlance$2$2$1$2.onAppKeyClick(mutableStateHolder, context, mutableStateHolder2, (RemoteKey) obj);
            case 1:
                return RemoteWidgetOp1$provideGlance$2$2$7.onBackKeyClick(mutableStateHolder, context, mutableStateHolder2, (RemoteKey) obj);
            case 2:
                return RemoteWidgetOp1$provideGlance$2$2$7.onHomeKeyClick(mutableStateHolder, context, mutableStateHolder2, (RemoteKey) obj);
            case 3:
                return RemoteWidgetOp2$provideGlance$2$2$1.onAppKeyClick(mutableStateHolder, context, mutableStateHolder2, (RemoteKey) obj);
            case 4:
                return RemoteWidgetOp2$provideGlance$2$2$3.onMuteKeyClick(mutableStateHolder, context, mutableStateHolder2, (RemoteKey) obj);
            case 5:
                return RemoteWidgetOp2$provideGlance$2$2$3.onBackKeyClick(mutableStateHolder, context, mutableStateHolder2, (RemoteKey) obj);
            case 6:
                return RemoteWidgetOp2$provideGlance$2$2$3.onHomeKeyClick(mutableStateHolder, context, mutableStateHolder2, (RemoteKey) obj);
            case 7:
                return RemoteWidgetOp3$provideGlance$2$2$1.onKeyAction(mutableStateHolder, context, mutableStateHolder2, (RemoteKey) obj);
            case 8:
                return RemoteWidgetOp4$provideGlance$2$2$1$3$1.onBackClick(mutableStateHolder, context, mutableStateHolder2, (RemoteKey) obj);
            case 9:
                return RemoteWidgetOp4$provideGlance$2$2$1$3$1.onHomeClick(mutableStateHolder, context, mutableStateHolder2, (RemoteKey) obj);
            case 10:
                return RemoteWidgetOp4$provideGlance$2$2$1$3$2.onMuteKeyClick(mutableStateHolder, context, mutableStateHolder2, (RemoteKey) obj);
            case 11:
                return RemoteWidgetOp4$provideGlance$2$2$1$3$2.onMuteClick(mutableStateHolder, context, mutableStateHolder2, (RemoteKey) obj);
            default:
                return RemoteWidgetOp4$provideGlance$2$2$1$3$3.onAppClick(mutableStateHolder, context, mutableStateHolder2, (RemoteKey) obj);
        }
    }
}
