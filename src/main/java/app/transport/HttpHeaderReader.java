/*
 * Supplies the first-line hook for HeaderProtocol. Mode 0 reads an HTTP request line, and any
 * other mode reads a response status line. Every byte read is copied to the output stream, and the
 * return value tells readHeaderEnd which terminator state to resume from.
 */
package app.transport;

import link.WhisperLinkException;
import protocol.ProtocolDataException;
import wire.Transport;
import wire.TransportException;

import java.io.ByteArrayOutputStream;

public final class HttpHeaderReader extends HeaderProtocol {

    /**
     * 0 selects request parsing; every other value selects response parsing.
     */
    public final int mode;

    public HttpHeaderReader(Transport trans, int mode) {
        super(trans);
        this.mode = mode;
    }

    @Override
    public final int readFirstLine(ByteArrayOutputStream outStream)
            throws ProtocolDataException, TransportException {
        switch (mode) {
            case 0:
                {
                    Transport trans = (Transport) this.transport;
                    // Read Post (check for either.)
                    trans.readAll(1, scratch);
                    // Only the first byte is checked, so any method starting with P or G passes.
                    // The rejected byte is stored in the exception.
                    if (scratch[0] != 'P' && scratch[0] != 'G') {
                        throw new ProtocolException(scratch[0], "HTTP request must start with POST or GET");
                    }
                    outStream.write(scratch, 0, 1);

                    int numSpaces = 0;
                    int charCount = 0;
                    // Reads up to and including the second space, which ends the method and URI.
                    // Example: for POST /x HTTP/1.1 the loop reads O, S, T, space, /, x, space,
                    // which is 7 bytes.
                    while (numSpaces != 2) {
                        trans.readAll(1, scratch);
                        if (scratch[0] == ' ') {
                            numSpaces++;
                        }
                        outStream.write(scratch, 0, 1);
                        charCount++;
                        // More than 264 bytes after the first one, counting the rest of the
                        // method, the URI and both spaces, aborts with code 414.
                        if (charCount > 264) {
                            throw new WhisperLinkException(414, "URI too long when reading HTTP header");
                        }
                    }

                    // Read HTTP/1.1
                    trans.readAll(8, scratch);
                    // The version is taken as exactly 8 bytes, such as HTTP/1.1. The CR LF after
                    // it is still unread, so returning 0 makes readHeaderEnd match a full CR LF CR
                    // LF.
                    outStream.write(scratch, 0, 8);

                    return 0;
                }
            default:
                {
                    Transport trans = (Transport) this.transport;
                    trans.readAll(1, scratch);
                    // Only the leading H is checked.
                    if (scratch[0] != 'H') {
                        ProtocolException ibpe = new ProtocolException(scratch[0], "Response header must start with HTTP");
                        throw ibpe;
                    }
                    outStream.write(scratch, 0, 1);

                    // Read the next 8 bytes of the status line
                    trans.readAll(8, scratch);
                    // These 8 bytes are copied unchecked; together with the H they cover HTTP/1.1
                    // and the space after it.
                    outStream.write(scratch, 0, 8);

                    // Two-state matcher for the CR LF that ends the status line: 0 waits for CR, 1
                    // follows a CR.
                    int state = 0;
                    // Starting at 1 allows at most 8191 further bytes for the rest of the status
                    // line.
                    for (int i = 1; i < 8192; i++) {
                        trans.readAll(1, scratch);
                        outStream.write(scratch, 0, 1);
                        switch (state) {
                            case 0:
                                if (scratch[0] == '\r') {
                                    state = 1;
                                }
                                break;
                            case 1:
                                if (scratch[0] == '\n') {
                                    // Returns 2 because the status line already ended in CR LF, so
                                    // readHeaderEnd needs only the final CR LF.
                                    return 2;
                                } else {
                                    state = 0;
                                }
                                break;
                            default:
                                // State is set only to 0 or 1, so this branch is not reached.
                                throw new ProtocolDataException("Unknown state reading header.");
                        }
                    }
                    throw new ProtocolDataException("Response header text too long");
                }
        }
    }
}
