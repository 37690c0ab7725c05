/*
 * DELETE request whose URI comes from URI.create, which throws IllegalArgumentException on
 * malformed text.
 */
package requests;

import java.net.URI;

public final class DeleteRequest extends HttpRequestBase {
    public DeleteRequest(String url) {
        this.uri = URI.create(url);
    }

    @Override // requests.HttpRequestBase
    public final String getMethod() {
        return "DELETE";
    }
}
