/*
 * An unchecked exception built from a plain message, a cause, or both. It can also carry a fixed
 * missing-fields message, an HTTP response summary, or no message at all.
 */
package network;

import ae.S_2;

import okhttp3.Response;

public class ApiException extends RuntimeException {

    public ApiException(String s) {
        super(s);
    }

    public ApiException(Throwable throwable) {
        super(throwable);
    }

    public ApiException(String s, Throwable throwable) {
        super(s, throwable);
    }

    public ApiException() {
        super("Message was missing required fields.  (Lite runtime could not determine which fields were missing).");
    }

    /**
     * The message is "HTTP", then the status code, then the status message from the response in
     * field a. For example, a 404 with message Not Found gives "HTTP 404 Not Found".
     */
    public ApiException(S_2 response) {
        super("HTTP " + response.a.code() + " " + response.a.message());
        Response rawResponse = response.a;
        rawResponse.code();
        rawResponse.message();
    }

    /**
     * The int is ignored and no message is set, so getMessage returns null.
     */
    public ApiException(int i) {
    }
}
