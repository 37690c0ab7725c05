/*
 * No-argument callback with two constructors that share the generic fields receiver, viewModel,
 * argument and controller. Each constructor fixes variant and the concrete types stored, and
 * invoke casts them back to those types. Variant 0 calls onBackPressed with a CoroutineScope, an
 * AudioLocalViewModel, an xb.a_2 and a U0_2. Variant 1 calls onSettingItemClick with a
 * SettingItemsModel, a SettingViewModel, a Context and a w2.o_2.
 */
package co.garrebex.remote.lgtv.ui.screen.cast.medialocal.audio;

import S.U0_2;

import android.content.Context;

import co.garrebex.remote.lgtv.base.BaseViewModel;
import co.garrebex.remote.lgtv.ui.screen.setting.data.SettingItemsModel;
import co.garrebex.remote.lgtv.ui.screen.setting.view.SettingScreenKt;
import co.garrebex.remote.lgtv.ui.screen.setting.viewmodel.SettingViewModel;

import kotlinx.coroutines.CoroutineScope;

import w2.o_2;

// Variant 0 handles back in the audio screen, variant 1 a click on a setting item.
public final class AudioLocalSettingLambda implements xb.a_2 {
    public final int variant;
    public final Object receiver;
    /**
     * Typed as BaseViewModel, this one field holds either an AudioLocalViewModel or a
     * SettingViewModel, depending on the constructor.
     */
    public final BaseViewModel viewModel;
    public final Object argument;
    public final Object controller;
    /**
     * flag is passed second to onBackPressed but last to onSettingItemClick.
     */
    public final boolean flag;

    /**
     * Sets variant 1. The parameter order matches the order onSettingItemClick receives.
     */
    public AudioLocalSettingLambda(SettingItemsModel receiver, SettingViewModel viewModel, Context argument, o_2 controller, boolean flag) {
        this.variant = 1;
        this.receiver = receiver;
        this.viewModel = viewModel;
        this.argument = argument;
        this.controller = controller;
        this.flag = flag;
    }

    @Override
    public final Object invoke() {
        switch (this.variant) {
            case 0:
                return AudioLocalScreenKt.onBackPressed((CoroutineScope) this.receiver, this.flag, (AudioLocalViewModel) this.viewModel, (xb.a_2) this.argument, (U0_2) this.controller);
            default:
                return SettingScreenKt.onSettingItemClick((SettingItemsModel) this.receiver, (SettingViewModel) this.viewModel, (Context) this.argument, (o_2) this.controller, this.flag);
        }
    }

    /**
     * Sets variant 0. flag comes second here, as onBackPressed expects it.
     */
    public AudioLocalSettingLambda(CoroutineScope receiver, boolean flag, AudioLocalViewModel viewModel, xb.a_2 argument, U0_2 controller) {
        this.variant = 0;
        this.receiver = receiver;
        this.flag = flag;
        this.viewModel = viewModel;
        this.argument = argument;
        this.controller = controller;
    }
}
