/*
 * A Supplier whose sourceIndex picks what get returns. Index 0 gives a fresh random UUID on each
 * call, and any other index returns DiDns.d().
 */
package ads.request.mapper;

import com.smaato.sdk.core.dns.DiDns;
import com.smaato.sdk.core.util.fi.Supplier;

import java.util.UUID;

public final class IdSupplier implements Supplier {
    public final int sourceIndex;

    public IdSupplier(int sourceIndex) {
        this.sourceIndex = sourceIndex;
    }

    @Override // com.smaato.sdk.core.util.fi.Supplier
    public final Object get() {
        switch (this.sourceIndex) {
            case 0:
                return UUID.randomUUID();
            default:
                return DiDns.d();
        }
    }
}
