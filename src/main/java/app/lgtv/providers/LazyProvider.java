/*
 * A Function0 whose invoke returns a value chosen by the kind code given at construction, so one
 * class serves as many no-argument suppliers. Most kinds forward to a static default or factory
 * method in another class, such as ConnectSdkImp's connection defaults or screen helpers. A few
 * build the value here: a constant false, the current time in milliseconds, or a Z_2 chosen by a
 * class probe. This class stores no result, so every invoke runs its case again.
 */
package app.lgtv.providers;

import notice.PlayerNotice;

import androidx.lifecycle.Z_2;

import co.garrebex.fluttv.community.ConnectSdkImp;
import co.garrebex.remote.lgtv.activity.MainActivity;
import co.garrebex.remote.lgtv.navigation.NavHostControllerKt;
import co.garrebex.remote.lgtv.remotewidget.WidgetStateHelper;
import co.garrebex.remote.lgtv.ui.screen.channel.view.ChannelScreenKt;
import co.garrebex.remote.lgtv.ui.screen.home.HomeScreenKt;
import co.garrebex.remote.lgtv.ui.screen.home.dialog.LimitInterstitialDialogKt;
import co.garrebex.remote.lgtv.ui.screen.remote.view.LGScreenKt;
import co.garrebex.remote.lgtv.ui.screen.remote.view.old.LGScreenOldKt;
import co.garrebex.remote.lgtv.ui.screen.widget_add.WidgetAddScreenKt;
import co.garrebex.remote.lgtv.ui.theme.SystemUIKt;
import co.garrebex.remote.lgtv.util.BackHandlerKt;
import co.garrebex.remote.lgtv.util.shimmer.ShimmerThemeKt;

import runtime.Unit;

import io.ktor.client.HttpClientConfig;
import io.ktor.client.engine.okhttp.OkHttpEngine;
import io.ktor.network.tls.platform.PlatformVersionKt;

public final class LazyProvider implements functions.Function0 {
    public final int kind;

    public LazyProvider(int i) {
        this.kind = i;
    }

    @Override
    public final Object invoke() {
        switch (this.kind) {
            case 0:
                return PlatformVersionKt.a();
            case 1:
                // Reading INSTANCE forces PlayerNotice's class initialization if it has not yet
                // run; the case then returns Unit regardless.
                PlayerNotice playerNotice = PlayerNotice.INSTANCE;
                return Unit.INSTANCE;
            case 2:
                // Boolean.FALSE is a shared constant, so every invoke of kind 2 returns the same
                // object.
                return Boolean.FALSE;
            case 3:
                try {
                    // Probing for java.nio.file.Files picks Z_2(10) when the class is found and
                    // Z_2(9) when ClassNotFoundException is thrown, as on runtimes without that
                    // package.
                    Class.forName("java.nio.file.Files");
                    return new Z_2(10);
                } catch (ClassNotFoundException unused) {
                    return new Z_2(9);
                }
            case 4:
                return ConnectSdkImp.defaultDevices();
            case 5:
                return ConnectSdkImp.defaultConnectionState();
            case 6:
                return ConnectSdkImp.defaultVolume();
            case 7:
                return ConnectSdkImp.defaultChannels();
            case 8:
                return ConnectSdkImp.defaultApps();
            case 9:
                return ConnectSdkImp.defaultInputs();
            case 10:
                return ConnectSdkImp.defaultMuteState();
            case 11:
                return ConnectSdkImp.defaultDiscoveryState();
            case 12:
                return ConnectSdkImp.defaultPowerState();
            case 13:
                return ConnectSdkImp.defaultPlaybackState();
            case 14:
                return MainActivity.createInitialState();
            case 15:
                return NavHostControllerKt.defaultPremiumState();
            case 16:
                return WidgetStateHelper.getUnit();
            case 17:
                return ChannelScreenKt.invokeSearchBarPreviewClick();
            case 18:
                return ChannelScreenKt.emptyClickAction();
            case 19:
                return HomeScreenKt.createBooleanState();
            case 20:
                return LimitInterstitialDialogKt.returnUnit();
            case 21:
                return LGScreenKt.getTabCount();
            case 22:
                return LGScreenOldKt.getPageCount();
            case 23:
                return WidgetAddScreenKt.getPageCount();
            case 24:
                return SystemUIKt.defaultSystemUiController();
            case 25:
                return BackHandlerKt.emptyBackAction();
            case 26:
                return ShimmerThemeKt.defaultShimmerTheme();
            case 27:
                // Wall-clock time in milliseconds, boxed and read at each invoke, so two calls can
                // return different values.
                return Long.valueOf(System.currentTimeMillis());
            case 28:
                return HttpClientConfig.d();
            // Every kind from 29 upward, and any negative kind, reaches this branch.
            default:
                return OkHttpEngine.c();
        }
    }
}
