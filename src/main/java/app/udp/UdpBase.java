/*
 * Base transport that owns one DatagramSocket. open() creates the socket on demand and close()
 * releases it. isOpen() is true only while a socket exists and is not closed.
 */
package app.udp;

import app.support.Log2;

import app.io.Transport;
import app.io.TransportException;

import java.net.DatagramSocket;
import java.net.SocketException;

public abstract class UdpBase extends Transport {
    /**
     * Volatile so that a reader thread sees the socket swapped or nulled by open() and close().
     * Subclasses read it directly.
     */
    public volatile DatagramSocket socket;

    public UdpBase() {
        this.socket = null;
    }

    @Override // Transport
    public void close() {
        // Nulling the field after close means a later open() builds a fresh socket, and a repeated
        // close() is a no-op.
        if (this.socket != null) {
            this.socket.close();
            this.socket = null;
            Log2.logInfo("TUdpBase", "Closing the Datagram socket", null);
        }
    }

    @Override // Transport
    public final boolean isOpen() {
        return this.socket != null && !this.socket.isClosed();
    }

    @Override // Transport
    public void open() throws TransportException {
        // Idempotent: calling it while a socket is held keeps the existing socket.
        if (this.socket == null) {
            try {
                this.socket = new DatagramSocket();
                this.socket.setTrafficClass(16);
            } catch (SocketException e) {
                throw new TransportException("Could not open a datagram socket");
            }
        }
    }
}
