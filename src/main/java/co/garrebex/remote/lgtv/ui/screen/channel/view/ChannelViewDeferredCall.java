/*
 * Defers one of four zero-argument calls through the a_2 interface, holding three untyped values
 * whose meaning and order change with the variant. Two variants call channel and subscription
 * screen helpers. The other two call static methods on ktor's EmbeddedServer with a class loader
 * and an Application. The casts in invoke are the only record of what each variant expects, so
 * callers of the constructor must match them exactly.
 */
package co.garrebex.remote.lgtv.ui.screen.channel.view;

import Y.b0_2;

import android.app.Activity;
import android.content.Context;

import co.garrebex.remote.lgtv.data.subscription.SubscriptionPackage;
import co.garrebex.remote.lgtv.ui.screen.subscription.view.SubscriptionOfferScreenKt;
import co.garrebex.remote.lgtv.ui.screen.subscription.viewmodel.SubscriptionViewModel;

import io.ktor.server.application.Application;
import io.ktor.server.engine.EmbeddedServer;

import p0.f_2;

import xb.a_2;

public final class ChannelViewDeferredCall implements a_2 {
    public final int variant;
    public final Object first;
    public final Object second;
    public final Object third;

    public ChannelViewDeferredCall(Object first, Object second, Object third, int variant) {
        this.variant = variant;
        this.first = first;
        this.second = second;
        this.third = third;
    }

    @Override
    public final Object invoke() {
        switch (this.variant) {
            case 0:
                f_2 keyboardController = (f_2) this.second;
                return ChannelScreenKt.invokeHideKeyboard((Context) this.first, keyboardController, (b0_2) this.third);
            case 1:
                // The stored order is not the call order: the SubscriptionPackage must be stored
                // in second and the Activity in third.
                return SubscriptionOfferScreenKt.purchasePackage((SubscriptionViewModel) this.first, (Activity) this.third, (SubscriptionPackage) this.second);
            case 2:
                // Variant 2 takes the class loader from first and a String from second. Variant 3
                // takes the EmbeddedServer from first and the class loader from second. Both use
                // third as the Application.
                return EmbeddedServer.e((ClassLoader) this.first, (String) this.second, (Application) this.third);
            // Any variant other than 0, 1 or 2 lands here.
            default:
                return EmbeddedServer.b((EmbeddedServer) this.first, (ClassLoader) this.second, (Application) this.third);
        }
    }
}
