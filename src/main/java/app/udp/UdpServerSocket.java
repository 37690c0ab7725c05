/*
 * Server-side UDP transport that only receives. open() binds a socket and submits a UdpReader to
 * the ProbeState worker. The reader appends incoming payloads to the shared buffer. read()
 * consumes them from the readPos cursor. Both sides keep buffer, readPos and their wait/notify
 * hand-off under lock. Unread data always lies between readPos and the buffer's position.
 */
package app.udp;

import app.support.Log2;
import app.support.ProbeState;

import app.io.TransportException;

import java.nio.Buffer;
import java.nio.ByteBuffer;

public final class UdpServerSocket extends UdpBase {
    /**
     * Filled by UdpReader at position and drained by read() from readPos. Its capacity bounds the
     * amount of data that can be pending at once.
     */
    public final ByteBuffer buffer;
    public final Object lock;
    public final ProbeState reader;
    /**
     * Read cursor into buffer. It is reset to 0 by the reader's compaction and must only change
     * under lock.
     */
    public int readPos;

    public UdpServerSocket() {
        ProbeState probe = new ProbeState("TUdpReader");
        this.lock = new Object();
        this.reader = probe;
        synchronized (this.lock) {
            this.buffer = ByteBuffer.wrap(new byte[65536]);
            this.readPos = this.buffer.position();
        }
    }

    @Override
    public final void close() {
        // The socket is closed first so the reader's blocking receive fails and its loop ends
        // before the worker is shut down.
        super.close();
        this.reader.shutdown(2000L, 5000L);
    }

    @Override
    public final void flush() {
    }

    @Override
    public final void open() throws TransportException {
        super.open();
        synchronized (this.reader) {
            this.reader.start(1, false);
        }
        // Submitted after super.open(), so the reader always finds a socket to receive on.
        this.reader.submit(new UdpReader(this));
    }

    @Override
    public final int read(byte[] bArr, int off, int len) {
        synchronized (this.lock) {
            // Waits at most once. If the wake-up brings no data, for example when the reader
            // stopped, read returns 0 rather than blocking again.
            if (available() <= 0) {
                try {
                    this.lock.wait();
                } catch (InterruptedException e) {
                    Log2.logInfo("TUdpReader", "Exception when waiting for the data to become available", null);
                }
                if (available() <= 0) {
                    return 0;
                }
            }
            int available = available();
            int position = this.buffer.position();
            ((Buffer) this.buffer).position(this.readPos);
            if (len > available) {
                len = available;
            }
            this.buffer.get(bArr, off, len);
            this.readPos = this.buffer.position();
            ((Buffer) this.buffer).position(position);
            return len;
        }
    }

    @Override
    public final void write(byte[] bArr, int off, int len) {
        throw new UnsupportedOperationException("Write operation is not supported on an UDP Server Socket");
    }

    /**
     * Bytes appended but not yet consumed. It is 0 right after construction and after each full
     * drain.
     */
    public final int available() {
        int position;
        synchronized (this.lock) {
            position = this.buffer.position() - this.readPos;
        }
        return position;
    }
}
