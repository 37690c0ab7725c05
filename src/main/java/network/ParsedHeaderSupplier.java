/*
 * Parses one header view of a stored response each time invoke is called. Kind 0 yields a
 * CacheControl built from all the headers, and any other kind yields the Content-Type parsed as a
 * MediaType.
 */
package network;

import okhttp3.CacheControl;
import okhttp3.MediaType;

import xb.a_2;

public final class ParsedHeaderSupplier implements a_2 {
    public final int kind;
    public final HttpResponseData response;

    public ParsedHeaderSupplier(HttpResponseData data, int kind) {
        this.kind = kind;
        this.response = data;
    }

    @Override
    public final Object invoke() {
        switch (kind) {
            case 0 :
                return CacheControl.Companion.parse(this.response.headers);
            default :
                String contentType = this.response.headers.get("Content-Type");
                // When there is no Content-Type header, the result is null and no parse is
                // attempted.
                return contentType != null ? MediaType.Companion.parse(contentType) : null;
        }
    }
}
