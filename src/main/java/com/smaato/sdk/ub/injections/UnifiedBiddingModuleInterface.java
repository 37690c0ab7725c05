/*
 * Registers the unified bidding module with the SDK framework by giving its version, its DI name,
 * and a registry that pulls in DiUnifiedBidding's registrations.
 */
package com.smaato.sdk.ub.injections;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.smaato.sdk.core.di.DiRegistry;
import com.smaato.sdk.core.framework.SimpleModuleInterface;
import com.smaato.sdk.ub.DiUnifiedBidding;

public class UnifiedBiddingModuleInterface implements SimpleModuleInterface {

    @Override
    @NonNull
    public String version() {
        // This matches the version in the X-SMT-Client header that PrebidInterceptor sends, so
        // change both together.
        return "22.7.1";
    }

    @Override
    @NonNull
    public String moduleDiName() {
        return "UnifiedBiddingModuleInterface";
    }

    @Override
    @Nullable
    public DiRegistry moduleDiRegistry() {
        return DiRegistry.of(registry -> {
            registry.addFrom(DiUnifiedBidding.createRegistry());
        });
    }
}
