/*
 * Base for request types that carry a body; clone narrows its result to BodyRequest.
 */
package requests;

public abstract class BodyRequest extends HttpRequestBase {
    @Override // requests.HttpRequestBase
    public final Object clone() throws CloneNotSupportedException {
        return (BodyRequest) super.clone();
    }
}
