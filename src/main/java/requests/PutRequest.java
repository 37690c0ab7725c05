/*
 * PUT request with no constructor, so uri stays null until it is set.
 */
package requests;

public final class PutRequest extends BodyRequest {
    @Override // requests.HttpRequestBase
    public final String getMethod() {
        return "PUT";
    }
}
