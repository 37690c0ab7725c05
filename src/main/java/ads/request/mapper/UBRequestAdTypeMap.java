/*
 * Maps each UBRequestAdType ordinal to a case number: BANNER to 1, INTERSTITIAL to 2, REWARDED to
 * 3. Every other constant keeps the default 0.
 */
package ads.request.mapper;

import com.smaato.sdk.ub.prebid.api.model.request.UBRequestAdType;

public abstract class UBRequestAdTypeMap {
    /**
     * Sized to the number of enum constants when the class loads. Lookups index it by ordinal().
     */
    public static final int[] $SwitchMap$com$smaato$sdk$ub$prebid$api$model$request$UBRequestAdType = new int[UBRequestAdType.values().length];

    static {
        // Each entry has its own try block, so a constant missing at run time raises
        // NoSuchFieldError, skips only its own entry and leaves that entry at 0.
        try {
            $SwitchMap$com$smaato$sdk$ub$prebid$api$model$request$UBRequestAdType[UBRequestAdType.BANNER.ordinal()] = 1;
        } catch (NoSuchFieldError unused) {
        }
        try {
            $SwitchMap$com$smaato$sdk$ub$prebid$api$model$request$UBRequestAdType[UBRequestAdType.INTERSTITIAL.ordinal()] = 2;
        } catch (NoSuchFieldError unused2) {
        }
        try {
            $SwitchMap$com$smaato$sdk$ub$prebid$api$model$request$UBRequestAdType[UBRequestAdType.REWARDED.ordinal()] = 3;
        } catch (NoSuchFieldError unused3) {
        }
    }
}
