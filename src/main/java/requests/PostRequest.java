/*
 * POST request whose URI comes from URI.create, which throws IllegalArgumentException on malformed
 * text.
 */
package requests;

import java.net.URI;

public final class PostRequest extends BodyRequest {
    public PostRequest(String str) {
        this.uri = URI.create(str);
    }

    @Override // requests.HttpRequestBase
    public final String getMethod() {
        return "POST";
    }
}
