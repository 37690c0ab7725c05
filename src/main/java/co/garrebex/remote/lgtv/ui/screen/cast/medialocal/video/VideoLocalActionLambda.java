/*
 * Packs three no-argument video screen actions into one Function0 class, selected by an int:
 * play-next-or-subscribe, back click and back press. All branches share the fields, but each
 * constructor stores different types in them, so each branch casts the fields to what its target
 * needs.
 */
package co.garrebex.remote.lgtv.ui.screen.cast.medialocal.video;

import S.U0_2;

import Y.b0_2;

import android.content.Context;

import co.garrebex.remote.lgtv.data.limit.usage.LimitUsageViewModel;

import kotlinx.coroutines.CoroutineScope;

import w2.o_2;

import xb.Function0;

public final class VideoLocalActionLambda implements Function0 {

    public final Object callback;

    public final b0_2 state;

    public final VideoLocalViewModel viewModel;

    public final Object scope;

    public final Object uiState;

    public final int selector;

    /**
     * Always sets selector 2, which invoke routes to the default branch. For those casts to
     * succeed, scope must be an o_2, callback a LimitUsageViewModel and uiState a Context.
     */
    public VideoLocalActionLambda(final b0_2 state, final o_2 scope, final LimitUsageViewModel callback, final VideoLocalViewModel viewModel, final Context uiState) {
        this.selector = 2;
        this.state = state;
        this.scope = scope;
        this.callback = callback;
        this.viewModel = viewModel;
        this.uiState = uiState;
    }

    /**
     * Only selectors 0 and 1 match the types stored here. With any other value, the default branch
     * casts the CoroutineScope to o_2 and the U0_2 to Context, which throws ClassCastException
     * unless the objects also have those types.
     */
    public VideoLocalActionLambda(final CoroutineScope scope, final b0_2 state, final VideoLocalViewModel viewModel, final Function0 callback, final U0_2 uiState, final int selector) {
        this.selector = selector;
        this.scope = scope;
        this.state = state;
        this.viewModel = viewModel;
        this.callback = callback;
        this.uiState = uiState;
    }

    @Override // xb.Function0
    public final Object invoke() {
        switch (this.selector) {
            default: {
                final VideoLocalViewModel viewModel = this.viewModel;
                final Context context = (Context) this.uiState;
                return VideoLocalScreenKt$VideoLocalScreen$8$2.playNextOrSubscribe(this.state, (o_2) this.scope, (LimitUsageViewModel) this.callback, viewModel, context);
            }
            case 1: {
                return VideoLocalScreenKt.onBackClick((CoroutineScope) this.scope, this.state, this.viewModel, (Function0) this.callback, (U0_2) this.uiState);
            }
            case 0: {
                return VideoLocalScreenKt.onBackPressed((CoroutineScope) this.scope, this.state, this.viewModel, (Function0) this.callback, (U0_2) this.uiState);
            }
        }
    }
}
