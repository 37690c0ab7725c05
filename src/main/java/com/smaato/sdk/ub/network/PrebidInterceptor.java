/*
 * Adds client, content-type and session headers to each outgoing request, then passes the rebuilt
 * request on down the chain. The session id is fixed when the interceptor is created.
 */
package com.smaato.sdk.ub.network;

import androidx.annotation.NonNull;

import com.smaato.sdk.core.network.Headers;
import com.smaato.sdk.core.network.Interceptor;
import com.smaato.sdk.core.network.Request;
import com.smaato.sdk.core.network.Response;

import java.io.IOException;

public class PrebidInterceptor implements Interceptor {
    @NonNull
    private final String sessionId;

    public PrebidInterceptor(@NonNull final String sessionId) {
        this.sessionId = sessionId;
    }

    @NonNull
    @Override
    public Response intercept(@NonNull final Chain chain) throws IOException {
        final Request originalRequest = chain.request();
        // This starts from the request's existing headers, so headers set earlier are carried over
        // alongside the three added here.
        final Headers.Builder headersBuilder = originalRequest.headers().buildUpon();

        headersBuilder.put("X-SMT-Client", "ubsdk/android/22.7.1");
        headersBuilder.put("Content-Type", "application/json");
        headersBuilder.put("X-SMT-SessionId", sessionId);

        final Request newRequest = originalRequest.buildUpon().headers(headersBuilder.build()).build();

        // The response comes from the rest of the chain unchanged.
        return chain.proceed(newRequest);
    }
}
