// Replacement for Connect SDK (not served by any registry): written from the app's callers, not from the SDK's source.
package com.connectsdk.service.command;

/** Error of a request to a TV, with a code (HTTP-like, 0 when none) and the payload the TV sent. */
public class ServiceCommandError extends Exception {
    private final int code;
    private final Object payload;

    public ServiceCommandError() {
        this(0, null, null);
    }

    public ServiceCommandError(String message) {
        this(0, message, null);
    }

    public ServiceCommandError(int code, String message, Object payload) {
        super(message);
        this.code = code;
        this.payload = payload;
    }

    public int getCode() {
        return code;
    }

    public Object getPayload() {
        return payload;
    }
}
