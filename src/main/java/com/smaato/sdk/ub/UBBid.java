/*
 * Carries a bid price plus a metadata map built once in the constructor. The map holds the unique
 * id's string form, the session id and the expiration timestamp, each under a MetadataKeys
 * constant.
 */
package com.smaato.sdk.ub;

import androidx.annotation.NonNull;

import com.smaato.sdk.core.ub.UbId;
import com.smaato.sdk.core.util.collections.Maps;
import com.smaato.sdk.ub.prebid.PrebidResponseData;
import com.smaato.sdk.ub.prebid.api.model.UbAdResponse;

import java.util.Map;

public class UBBid {
    private final double bidPrice;
    @NonNull
    private final Map<String, Object> metadata;

    public UBBid(final double bidPrice, UbId ubId, PrebidResponseData responseData) {
        this.bidPrice = bidPrice;
        this.metadata = buildMetadata(responseData, ubId);
    }

    @NonNull
    private Map<String, Object> buildMetadata(PrebidResponseData responseData, UbId ubId) {
        // This dereferences the whole chain, apiPrebidResponse, apiAdResponse and then
        // getExpiration(), so the response data must carry every link.
        UbAdResponse adResponse = responseData.apiPrebidResponse.apiAdResponse;
        return Maps.mapOf(
                Maps.entryOf(MetadataKeys.UNIQUE_ID, ubId.toString()),
                Maps.entryOf(MetadataKeys.SESSION_ID, adResponse.getSessionId()),
                Maps.entryOf(MetadataKeys.EXPIRATION_TIMESTAMP, adResponse.getExpiration().getTimestamp())
        );
    }

    public double getBidPrice() {
        return bidPrice;
    }

    @NonNull
    public Map<String, Object> getMetadata() {
        return metadata;
    }

    /**
     * These are the keys callers use to look up entries in getMetadata().
     */
    public static final class MetadataKeys {
        public static final String UNIQUE_ID = "sma_ub_unique_id";
        public static final String SESSION_ID = "sma_ub_session_id";
        public static final String EXPIRATION_TIMESTAMP = "sma_ub_expiration_timestamp";
    }
}
