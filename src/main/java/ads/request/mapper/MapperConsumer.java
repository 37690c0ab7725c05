/*
 * Holds a mapper, a configuration value, the request and an extras map. On accept it forwards
 * them, together with the received builder, to one static mapping routine. mapperIndex 0 treats
 * them as ImpMapper, String and Imp.Builder. Any other index treats them as PrebidRequestMapper,
 * Configuration and PrebidRequestData.Builder.
 */
package ads.request.mapper;

import com.smaato.sdk.core.remoteconfig.publisher.Configuration;
import com.smaato.sdk.core.util.fi.Consumer;
import com.smaato.sdk.ub.prebid.PrebidRequest;
import com.smaato.sdk.ub.prebid.api.model.request.Imp;
import com.smaato.sdk.ub.prebid.api.model.request.ImpMapper;
import com.smaato.sdk.ub.prebid.api.model.request.PrebidRequestData;
import com.smaato.sdk.ub.prebid.api.model.request.PrebidRequestMapper;

import java.util.HashMap;
import java.util.Map;

public final class MapperConsumer implements Consumer {
    public final int mapperIndex;
    /**
     * Typed Object because its real class depends on mapperIndex. A mismatch only shows up as
     * ClassCastException in accept, not at construction.
     */
    public final Object mapper;
    public final Object configuration;
	public final PrebidRequest request;
	/**
	 * Declared as Map but cast back to HashMap in accept. The constructor only takes a HashMap, so
	 * that cast holds.
	 */
	public final Map extras;

    public MapperConsumer(Object mapper, Object configuration, PrebidRequest prebidRequest, HashMap extras, int mapperIndex) {
        this.mapperIndex = mapperIndex;
        this.mapper = mapper;
        this.configuration = configuration;
        this.request = prebidRequest;
        this.extras = extras;
    }

    @Override // com.smaato.sdk.core.util.fi.Consumer
    public final void accept(Object obj) {
        switch (this.mapperIndex) {
            case 0:
                ImpMapper.a((ImpMapper) this.mapper, (String) this.configuration, this.request, (HashMap) this.extras, (Imp.Builder) obj);
                return;
            default:
                PrebidRequestMapper.a((PrebidRequestMapper) this.mapper, (Configuration) this.configuration, this.request, (HashMap) this.extras, (PrebidRequestData.Builder) obj);
                return;
        }
    }
}
