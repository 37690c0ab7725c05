/*
 * close, flush and isOpen handle a null inner channel by returning early or reporting closed. The
 * buffer, read and write methods call the inner channel directly. read and readAll turn a
 * TransportException of type 4 into -1 and rethrow every other type.
 */
package app.transport;

import wire.Transport;
import wire.TransportException;

/** Wrapper transport which forwards calls on to its inner transport. */
public abstract class ForwardingChannel extends Transport {

    public Transport channel;

    public ForwardingChannel(Transport channel) {
        this.channel = channel;
    }

    @Override
    public void close() {
        // A null inner channel makes close a no-op.
        if (channel == null) {
            return;
        }
        try {
            // Flushing first sends pending buffered bytes before the inner channel shuts. A flush
            // failure is swallowed so the close still happens.
            channel.flush();
        } catch (Exception ignore) {
            // A failed flush does not stop the close
        }
        channel.close();
    }

    @Override
    public final void consumeBuffer(int num) {
        channel.consumeBuffer(num);
    }

    @Override
    public void flush() throws TransportException {
        if (channel == null) {
            return;
        }
        channel.flush();
    }

    @Override
    public final byte[] getBuffer() {
        return channel.getBuffer();
    }

    @Override
    public final int getBufferPosition() {
        return channel.getBufferPosition();
    }

    @Override
    public final int getBytesRemainingInBuffer() {
        return channel.getBytesRemainingInBuffer();
    }

    @Override
    public boolean isOpen() {
        if (channel == null) {
            // A wrapper with no inner channel reports itself closed.
            return false;
        }
        return channel.isOpen();
    }

    @Override
    public int read(byte[] buf, int off, int len) throws TransportException {
        try {
            return channel.read(buf, off, len);
        } catch (TransportException e) {
            // An exception of type 4 is reported as -1
            if (e.type != 4) {
                throw e;
            }
            return -1;
        }
    }

    @Override
    public int readAll(int len, byte[] buf) throws TransportException {
        try {
            return channel.readAll(len, buf);
        } catch (TransportException e) {
            // Same type-4 mapping as read: readAll returns -1 and rethrows any other type.
            if (e.type != 4) {
                throw e;
            }
            return -1;
        }
    }

    @Override
    public void write(byte[] buf, int off, int len) throws TransportException {
        // No null check and no exception mapping; write failures reach the caller unchanged.
        channel.write(buf, off, len);
    }
}
