/*
 * Pairs a request ad type with an immutable copy of field values that getUniqueKey joins with
 * underscores, so ["1001", "130", 2] gives "1001_130_2". Both the ad type and the list must be
 * non-null.
 */
package com.smaato.sdk.ub;

import androidx.annotation.NonNull;

import com.smaato.sdk.core.util.Joiner;
import com.smaato.sdk.core.util.Objects;
import com.smaato.sdk.core.util.collections.Lists;

import java.util.List;

public class UBAdTypeStrategy {

    @NonNull
    private final Object adType;
    @NonNull
    private final List<?> fieldValues;

    public UBAdTypeStrategy(Object adType, @NonNull List<?> fieldValues) {
        this.adType = Objects.requireNonNull(adType);
        this.fieldValues = Lists.toImmutableList(Objects.requireNonNull(fieldValues));
    }

    @NonNull
    public Object getUBRequestAdType() {
        return adType;
    }

    @NonNull
    public String getUniqueKey() {
        return Joiner.join("_", fieldValues);
    }
}
