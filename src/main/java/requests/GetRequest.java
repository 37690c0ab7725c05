/*
 * GET request whose URI comes from URI.create, which throws IllegalArgumentException on malformed
 * text.
 */
package requests;

import java.net.URI;

public final class GetRequest extends HttpRequestBase {
    public GetRequest(String uri) {
        this.uri = URI.create(uri);
    }

    @Override // requests.HttpRequestBase
    public final String getMethod() {
        return "GET";
    }
}
