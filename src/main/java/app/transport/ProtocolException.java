/*
 * Protocol error that also keeps the byte that failed a check, such as an unexpected first header
 * byte.
 */
package app.transport;

import protocol.ProtocolDataException;

public final class ProtocolException extends ProtocolDataException {

    public final byte code;

    public ProtocolException(byte code, String msg) {
        super(msg);
        this.code = code;
    }
}
