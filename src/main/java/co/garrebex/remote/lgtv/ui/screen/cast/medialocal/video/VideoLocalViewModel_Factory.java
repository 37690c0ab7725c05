/*
 * Builds a new VideoLocalViewModel on each get() call, first fetching the held provider's value
 * and casting it to ConnectSDKUseCase.
 */
package co.garrebex.remote.lgtv.ui.screen.cast.medialocal.video;

import co.garrebex.remote.lgtv.domain.usecase.ConnectSDKUseCase;

import Za.a_2;

import ua.c_2;

public final class VideoLocalViewModel_Factory implements c_2 {
    private final c_2 mediaUseCaseProvider;

    public VideoLocalViewModel_Factory(c_2 mediaUseCaseProvider) {
        this.mediaUseCaseProvider = mediaUseCaseProvider;
    }

    /**
     * Passes the a_2 argument through Kd.b_2.k before storing it; the c_2 overload keeps its
     * argument as given.
     */
    public static VideoLocalViewModel_Factory create(a_2 provider) {
        return new VideoLocalViewModel_Factory(Kd.b_2.k(provider));
    }

    public static VideoLocalViewModel newInstance(ConnectSDKUseCase connectSDKUseCase) {
        return new VideoLocalViewModel(connectSDKUseCase);
    }

    public static VideoLocalViewModel_Factory create(c_2 provider) {
        return new VideoLocalViewModel_Factory(provider);
    }

    @Override
    public VideoLocalViewModel get() {
        // A provider value that is not a ConnectSDKUseCase fails this cast with ClassCastException
        // before any view model is built.
        return newInstance((ConnectSDKUseCase) this.mediaUseCaseProvider.get());
    }
}
