/*
 * Holds one ad space's collaborators and forwards bid requests to a PrebidProvider. The
 * constructor runs every collaborator through Objects.requireNonNull; configurationProvider is
 * only checked and is not stored. requestBid builds a UBAdTypeStrategy keyed by publisher, ad
 * space and optional banner size, reads user info from the SDK configuration, wraps the listener
 * in a PrebidCallbackAdapter, and hands all of it to requestPrebid. Callers can use
 * reportMissingParameters on their own before requesting a bid.
 */
package com.smaato.sdk.ub;

import androidx.annotation.NonNull;

import com.smaato.sdk.core.SdkConfiguration;
import com.smaato.sdk.core.ad.AdFormat;
import com.smaato.sdk.core.ad.KeyValuePairs;
import com.smaato.sdk.core.ad.UserInfo;
import com.smaato.sdk.core.log.LogDomain;
import com.smaato.sdk.core.log.Logger;
import com.smaato.sdk.core.remoteconfig.publisher.ConfigurationProvider;
import com.smaato.sdk.core.util.Objects;
import com.smaato.sdk.core.util.Pair;
import com.smaato.sdk.core.util.collections.Lists;
import com.smaato.sdk.ub.prebid.PrebidProvider;

import callbacks.PrebidCallbackAdapter;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

public final class PrebidRequester {

    /**
     * These are raw HashSets built from fixed lists; supportedFormats and defaultFormats hold the
     * same three formats: static image, rich media and video.
     */
    public static final HashSet supportedFormats = new HashSet<>(Arrays.asList(
        AdFormat.STATIC_IMAGE,
        AdFormat.RICH_MEDIA,
        AdFormat.VIDEO));
    public static final HashSet defaultFormats = new HashSet<>(Arrays.asList(
        AdFormat.STATIC_IMAGE,
        AdFormat.RICH_MEDIA,
        AdFormat.VIDEO));
    public static final HashSet videoFormats = new HashSet<>(Arrays.asList(
        AdFormat.VIDEO));
    /**
     * Collections.singleton is immutable, so calling add or remove on nativeFormats throws
     * UnsupportedOperationException.
     */
    public static final Set nativeFormats = Collections.singleton(AdFormat.NATIVE);
    public final String adSpaceId;
    public final Logger logger;
    public final PrebidProvider prebidProvider;
    public final SdkConfiguration sdkConfiguration;
    /**
     * This is the only non-final instance field. requestBid reads its current value on each call,
     * so reassigning it changes the targeting sent with later requests.
     */
    public KeyValuePairs keyValuePairs;
    public final boolean flagOne;
    public final boolean flagTwo;
    public final boolean flagThree;
    public final boolean flagFour;

    public PrebidRequester(
            final String adSpaceId,
            @NonNull final Logger logger,
            @NonNull final PrebidProvider prebidProvider,
            @NonNull final ConfigurationProvider configurationProvider,
            @NonNull final KeyValuePairs keyValuePairs,
            @NonNull final SdkConfiguration sdkConfiguration,
            final boolean flagOne,
            final boolean flagTwo,
            final boolean flagThree,
            final boolean flagFour) {

        this.adSpaceId = Objects.requireNonNull(adSpaceId);
        this.logger = Objects.requireNonNull(logger);
        this.prebidProvider = Objects.requireNonNull(prebidProvider);
        Objects.requireNonNull(configurationProvider);
        this.keyValuePairs = Objects.requireNonNull(keyValuePairs);
        this.sdkConfiguration = Objects.requireNonNull(sdkConfiguration);
        this.flagOne = flagOne;
        this.flagTwo = flagTwo;
        this.flagThree = flagThree;
        this.flagFour = flagFour;
    }

    /**
     * Each Pair holds a value first and that parameter's name second, and a null value marks the
     * parameter as missing. With no arguments, or none missing, it returns false and logs nothing.
     * For example, (null, "publisherId") and ("130", "adSpaceId") log one error listing
     * [publisherId] and return true.
     */
    public final boolean reportMissingParameters(Pair... params) {
        List<String> missingParams = new ArrayList<>();
        for (Pair param : params) {
            if (param.first() == null) {
                // The name is cast to String and must be non-null for any pair whose value is
                // missing.
                missingParams.add(Objects.requireNonNull((String) param.second()));
            }
        }
        if (missingParams.isEmpty()) {
            return false;
        } else {
            logger.error(LogDomain.UNIFIED_BIDDING, "Missing required parameter(s): %s", missingParams);
            return true;
        }
    }

    public final void requestBid(@NonNull String publisherId,
                    @NonNull String adSpaceId,
                    @NonNull Object requestAdType,
                    Set<AdFormat> adFormatsList,
                    UBBannerSize UBBannerSize,
                    boolean isNativeAd,
                    UnifiedBidding.PrebidListener prebidListener) {
        // The banner size adds its ordinal, so requests for the same publisher and ad space with
        // different sizes get distinct keys. For example, "1001", "130" and ordinal 2 become the
        // key "1001_130_2" through getUniqueKey.
        List adTypeStrategyUniqueFields = UBBannerSize == null
            ? Lists.of(publisherId, adSpaceId)
            : Lists.of(publisherId, adSpaceId, UBBannerSize.ordinal());
        final UBAdTypeStrategy prebidAdTypeStrategy = new UBAdTypeStrategy(requestAdType, adTypeStrategyUniqueFields);
        final UserInfo userInfo = sdkConfiguration.getUserInfo();
        // Copies the field into a local so the whole request uses the value read at this moment.
        final KeyValuePairs keyValuePairs = this.keyValuePairs;
        // The adapter wraps the listener so the provider's callback can reach it.
        PrebidCallbackAdapter callback = new PrebidCallbackAdapter(prebidListener, 11);
        prebidProvider.requestPrebid(
                publisherId,
                adSpaceId,
                adFormatsList,
                prebidAdTypeStrategy,
                userInfo,
                keyValuePairs,
                UBBannerSize,
                isNativeAd,
                callback);
    }
}
