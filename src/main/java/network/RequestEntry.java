/*
 * Pairs an OkHttp Request with an HttpResponseData, both fixed at construction.
 */
package network;

import okhttp3.Request;

public final class RequestEntry {
    public final Request request;
    public final HttpResponseData response;

    public RequestEntry(Request request, HttpResponseData response) {
        this.request = request;
        this.response = response;
    }
}
