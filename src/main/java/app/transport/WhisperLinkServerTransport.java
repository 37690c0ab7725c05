/*
 * Server transport that wraps each connection accepted from its delegate in a WhisperLinkTransport
 * for the set channel name and ubsl flag, then opens it before returning it. If the open fails,
 * the new transport is closed, the error is logged and a wrapped copy is thrown. Any other failure
 * during accept closes the delegate server transport itself and is rethrown as TransportException.
 */
package app.transport;

import core.FontFamilyKt;
import link.WhisperLinkException;
import log.Log;
import wire.Transport;
import wire.TransportException;

public final class WhisperLinkServerTransport extends DelegatingTransport {

    public final String channelName;
    public final boolean ubsl;

    public WhisperLinkServerTransport(FontFamilyKt serverTransport, String channelName, boolean ubsl) {
        super(serverTransport);
        this.channelName = channelName;
        this.ubsl = ubsl;
    }

    @Override
    public final Transport acceptImpl() {
        // The outer catch rethrows checked exceptions through sneakyThrow, because acceptImpl
        // declares none.
        try {
            FontFamilyKt serverServerTransport = delegate;
            Log.info("TWhisperLinkServerTransport", "WL Transport AcceptImpl chan=" + channelName, null);
            try {
                // Only the accepted transport, channelName and ubsl are supplied; the remaining
                // arguments are null, false or 0.
                WhisperLinkTransport wLTransport =
                        new WhisperLinkTransport(
                                serverServerTransport.accept(),
                                null,
                                null,
                                null,
                                null,
                                false,
                                channelName,
                                null,
                                ubsl,
                                null,
                                0,
                                null,
                                null,
                                null);
                try {
                    wLTransport.openConnection();
                    return wLTransport;
                } catch (WhisperLinkException whisperE) {
                    Log.error(
                                    "TWhisperLinkServerTransport",
                                    "Fail to open TWhisperLinkTransport during TWhisperLinkServerTransport accept",
                                    whisperE);
                    // The accepted connection is closed before rethrowing, because the caller
                    // never receives it.
                    wLTransport.close();
                    // The new exception keeps the original code.
                    throw new WhisperLinkException(whisperE.code, whisperE);
                } catch (TransportException tException) {
                    Log.error(
                                    "TWhisperLinkServerTransport",
                                    "Fail to open TWhisperLinkTransport during TWhisperLinkServerTransport accept",
                                    tException);
                    wLTransport.close();
                    throw new TransportException(tException);
                }
            } catch (WhisperLinkException whisperE) {
                throw whisperE;
            } catch (TransportException tException) {
                throw tException;
            } catch (Exception excep) {
                Log.info("TWhisperLinkServerTransport", "Problem accepting connection", excep);
                // Closes the whole server transport, not just one connection. A failure while
                // closing is ignored so the original cause is what gets thrown.
                try {
                    serverServerTransport.close();
                } catch (Exception excep2) {
                }
                throw new TransportException(excep);
            }
        } catch (Throwable thrown) {
            throw sneakyThrow(thrown);
        }
    }

    /**
     * Same erased-cast rethrow helper as in HeaderProtocol.
     */
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
