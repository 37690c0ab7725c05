/*
 * Lets one Function0 class stand in for two zero-argument callbacks of the settings screen, fixed
 * by the kind code given at construction. The two untyped argument slots are cast only inside
 * invoke, so the types they must hold depend on kind. Kind 0 needs a NavController and a State,
 * and every other kind needs a MutableStateHolder and a SettingViewModel.
 */
package co.garrebex.remote.lgtv.ui.screen.setting.view;

import state.State;
import state.MutableStateHolder;

import co.garrebex.remote.lgtv.ui.screen.setting.viewmodel.SettingViewModel;

import navigation.NavController;

import functions.Function0;

/**
 * Shared holder for the no-argument lambdas of SettingScreen; {@code kind} selects the body.
 */
public final class SettingScreenLambda implements Function0 {
    public final int kind;
    public final Object firstArgument;
    public final Object secondArgument;

    public SettingScreenLambda(int kind, Object firstArgument, Object secondArgument) {
        this.kind = kind;
        this.firstArgument = firstArgument;
        this.secondArgument = secondArgument;
    }

    @Override
    public final Object invoke() {
        switch (kind) {
            case 0:
                return SettingScreenKt$SettingScreen$4.navigate(
                        (NavController) firstArgument, (State) secondArgument);
            // Every kind other than 0 lands here, so a kind of 2 also runs update, and arguments
            // built for kind 0 would throw ClassCastException at these casts.
            default:
                return SettingScreenKt$SettingScreen$6.update(
                        (MutableStateHolder) firstArgument, (SettingViewModel) secondArgument);
        }
    }
}
