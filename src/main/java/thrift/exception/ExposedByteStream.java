/*
 * Gives direct access to the internal buffer without copying; only the first getCount bytes hold
 * written data.
 */
package thrift.exception;

import java.io.ByteArrayOutputStream;

public final class ExposedByteStream extends ByteArrayOutputStream {
    public final byte[] getBuffer() {
        return this.buf;
    }

    public final int getCount() {
        return this.count;
    }

    public ExposedByteStream(int size) {
        super(size);
    }
}
