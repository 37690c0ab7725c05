/*
 * Client-side UDP transport that gathers bytes from write() calls into a 64 KiB buffer. flush()
 * sends everything gathered as a single datagram to the fixed remote address. The buffer is
 * guarded by lock, so writes and flushes from different threads do not interleave. The socket is
 * created by the inherited open(), which must run before flush(). Reading is not supported.
 */
package app.udp;

import app.support.Log2;
import app.io.TransportException;

import java.io.IOException;
import java.net.DatagramPacket;
import java.net.InetSocketAddress;
import java.nio.Buffer;
import java.nio.BufferOverflowException;
import java.nio.ByteBuffer;

public final class UdpClientSocket extends UdpBase {
    public final InetSocketAddress remoteAddress;
    public final Object lock = new Object();
    /**
     * Holds the bytes written since the last flush, from index 0 up to position. Its capacity caps
     * one datagram at 65536 bytes.
     */
    public final ByteBuffer buffer;

    public UdpClientSocket(String remoteHostname, int remotePort) {
        // Hosts that Log2.isEmpty rejects fail here, before an address is built.
        if (Log2.isEmpty(remoteHostname)) {
            throw new IllegalArgumentException("Remote host cannot be null");
        }
        // InetSocketAddress tries to resolve the hostname once, here at construction, not on each
        // send.
        this.remoteAddress = new InetSocketAddress(remoteHostname, remotePort);
        this.socket = null;
        synchronized (this.lock) {
            this.buffer = ByteBuffer.wrap(new byte[65536]);
        }
    }

    @Override
    public final void flush() throws TransportException {
        // flip() sets limit to the bytes written, so only those are copied and sent. For example,
        // writes of 10 and 20 bytes go out as one 30-byte datagram.
        synchronized (this.lock) {
            try {
                ((Buffer) this.buffer).flip();
                byte[] bArr = new byte[this.buffer.limit()];
                this.buffer.get(bArr, 0, this.buffer.limit());
                // The socket is set only by open(), so calling flush before open fails here.
                this.socket.send(new DatagramPacket(bArr, 0, bArr.length, this.remoteAddress));
            } catch (IOException e) {
                throw new TransportException("Exception when writing data from UDP Socket", e);
            } finally {
                ((Buffer) this.buffer).clear();
            }
        }
    }

    @Override
    public final int read(byte[] bArr, int off, int len) {
        throw new UnsupportedOperationException("Read is not supported on an UDP Client");
    }

    @Override
    public final void write(byte[] bArr, int off, int len) throws TransportException {
        synchronized (this.lock) {
            try {
                // A bulk put that would exceed the remaining space throws without copying
                // anything. Earlier buffered bytes stay queued for the next flush.
                this.buffer.put(bArr, off, len);
            } catch (BufferOverflowException e) {
                throw new TransportException("Messages more than 65536 are not supported. Failed message size :" + len);
            }
        }
    }
}
