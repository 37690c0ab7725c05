/*
 * Builds ActionMediaViewModel instances from a held source whose get() result is cast to
 * ConnectSDKUseCase; each get() call fetches that value afresh and constructs a new view model.
 */
package co.garrebex.remote.lgtv.ui.screen.cast.medialocal.mediaaction;

import Za.a_2;

import co.garrebex.remote.lgtv.domain.usecase.ConnectSDKUseCase;

import ua.c_2;

public final class ActionMediaViewModel_Factory implements c_2 {
    private final c_2 connectSDKUseCaseProvider;

    public ActionMediaViewModel_Factory(c_2 connectSDKUseCaseProvider) {
        this.connectSDKUseCaseProvider = connectSDKUseCaseProvider;
    }

    /**
     * Passes the a_2 argument through Kd.b_2.k before storing it, whereas the c_2 overload below
     * stores its argument unchanged.
     */
    public static ActionMediaViewModel_Factory create(a_2 provider) {
        return new ActionMediaViewModel_Factory(Kd.b_2.k(provider));
    }

    public static ActionMediaViewModel newInstance(ConnectSDKUseCase connectSDKUseCase) {
        return new ActionMediaViewModel(connectSDKUseCase);
    }

    public static ActionMediaViewModel_Factory create(c_2 provider) {
        return new ActionMediaViewModel_Factory(provider);
    }

    @Override
    public ActionMediaViewModel get() {
        return newInstance((ConnectSDKUseCase) this.connectSDKUseCaseProvider.get());
    }
}
