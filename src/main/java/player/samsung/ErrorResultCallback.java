/*
 * Runnable that turns a failed request into a PlayerError and passes it to the owner's
 * ErrorListener. It uses the parsed response map when there is one, and the raw HTTP response
 * otherwise.
 */
package player.samsung;

import callback.CallbackHolder;

import java.util.Map;

import http.HttpResponse;

public final class ErrorResultCallback implements Runnable
{
    public final CallbackHolder owner;
    public final HttpResponse httpError;
    public final Map response;
    public final long errorCode;

    public ErrorResultCallback(CallbackHolder owner, Map response, long errorCode, HttpResponse httpError)
    {
        this.owner = owner;
        this.response = response;
        this.errorCode = errorCode;
        this.httpError = httpError;
    }

    @Override
    public final void run()
    {
        PlayerError error;
        // With a map, the code is errorCode, the name falls back to "error" when absent, and the
        // message may be null. Without a map, httpError must be non-null or reading its fields
        // throws.
        if (this.response != null)
        {
            String name = (String) this.response.get("name");
            String errorName = (name != null) ? name : "error";
            String message = (String) this.response.get("message");
            error = new PlayerError(this.errorCode, errorName, message);
        }
        else
        {
            HttpResponse httpResponse = this.httpError;


            error = new PlayerError(httpResponse.code, "http error", httpResponse.message);
        }
        ErrorListener errorListener = (ErrorListener) this.owner.listener;
        errorListener.onError(error);
    }
}
