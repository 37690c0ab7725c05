/*
 * Protocol that can move only raw header text. readString collects a first line through the
 * subclass hook readFirstLine, then every byte up to the blank line, and decodes it all as UTF-8.
 * writeString writes UTF-8 bytes straight to the transport. Typed reads and writes of booleans,
 * bytes and integers throw ProtocolDataException, while field, list, map, set and message markers
 * do nothing or return null. The 8-byte scratch buffer is shared by every single-byte read here
 * and in subclasses.
 */
package app.transport;

import codec.ProtocolInfo;
import errors.IllegalLayerException;
import protocol.FieldInfo;
import protocol.ListInfo;
import protocol.MapInfo;
import protocol.MessageInfo;
import protocol.ProtocolDataException;
import struct.StructInfo;
import wire.Transport;
import wire.TransportException;

import java.io.ByteArrayOutputStream;
import java.io.UnsupportedEncodingException;

/** Protocol to read and write headers, but it will throw exceptions on real read and write data. */
public abstract class HeaderProtocol extends ProtocolInfo {

    /**
     * Eight bytes covers the largest fixed read made by HttpHeaderReader, which reads 8 bytes at
     * once.
     */
    public final byte[] scratch = new byte[8];

    public HeaderProtocol(Transport trans) {
        super(trans, 1);
    }

    /**
     * Must read the request or status line into outStream and return the state at which
     * readHeaderEnd should carry on. Return 0 when none of the CR LF CR LF terminator has been
     * seen, and 2 when the line already ended in CR LF.
     */
    public abstract int readFirstLine(ByteArrayOutputStream outStream)
            throws ProtocolDataException, TransportException;

    // Reads until CR LF CR LF, starting from the given state
    public final void readHeaderEnd(ByteArrayOutputStream outStream, int num)
            throws IllegalLayerException {
        // Reads one byte at a time, at most 8192, and matches CR LF CR LF using num as the state:
        // 0 nothing matched, 1 after CR, 2 after CR LF, 3 after CR LF CR. Each byte is copied to
        // outStream first, so the terminator ends up in the output. Example: starting from 2,
        // reading CR then LF ends the header after two bytes.
        for (int i = 0; i < 8192; i++) {
            ((Transport) this.transport).readAll(1, scratch);
            outStream.write(scratch, 0, 1);
            switch (num) {
                case 0:
                    if (scratch[0] == '\r') {
                        num = 1;
                    }
                    break;
                case 1:
                    if (scratch[0] == '\n') {
                        num = 2;
                    } else {
                        // Any byte other than LF here, CR included, sends the state back to 0.
                        num = 0;
                    }
                    break;
                case 2:
                    if (scratch[0] == '\r') {
                        num = 3;
                    } else {
                        num = 0;
                    }
                    break;
                case 3:
                    if (scratch[0] == '\n') {
                        return;
                    } else {
                        num = 0;
                    }
                    break;
                // Reached only when the starting state passed in is outside 0 to 3.
                default:
                    throw new IllegalLayerException("Unknown state reading header");
            }
        }
        // Thrown after 8192 bytes have been read without finding the terminator.
        throw new ProtocolDataException("Header data too long.");
    }

    /* Lets us read all the header data out easily */
    @Override
    public final String readString() throws IllegalLayerException {
        try {
            ByteArrayOutputStream headerData = new ByteArrayOutputStream(200);
            // The first line's end state is handed on, so a line that already ended in CR LF needs
            // only one more CR LF to close the header.
            int num = readFirstLine(headerData);
            readHeaderEnd(headerData, num);
            // The returned string holds the whole header, from the first line through the final CR
            // LF CR LF.
            return headerData.toString("UTF-8");
        } catch (UnsupportedEncodingException e) {
            // Every Java runtime is required to support UTF-8, so this branch is not expected to
            // run.
            throw new IllegalLayerException("JVM does not support UTF-8");
        }
    }

    @Override
    public final byte[] readBinary() throws ProtocolDataException {
        throw new ProtocolDataException("Cannot read binary data from headers");
    }

    @Override
    public final boolean readBool() throws ProtocolDataException {
        throw new ProtocolDataException("Cannot read boolean from headers");
    }

    @Override
    public final byte readByte() throws ProtocolDataException {
        throw new ProtocolDataException("Cannot read byte from headers");
    }

    @Override
    public final double readDouble() {
        // readI64 always throws, so the throw after it never runs and a double read fails with the
        // i64 message.
        readI64();
        throw null;
    }

    @Override
    public final FieldInfo readFieldBegin() {
        // Returns null instead of throwing, so callers walking fields get a null FieldInfo.
        return null;
    }

    @Override
    public final void readFieldEnd() {}

    @Override
    public final short readI16() throws ProtocolDataException {
        throw new ProtocolDataException("Cannot read i16 from headers");
    }

    @Override
    public final int readI32() throws ProtocolDataException {
        throw new ProtocolDataException("Cannot read i32 from headers");
    }

    @Override
    public final long readI64() {
        try {
            // The exception goes through sneakyThrow, which lets this method throw a checked
            // ProtocolDataException it does not declare.
            throw new ProtocolDataException("Cannot read i64 from headers");
        } catch (Throwable thrown) {
            throw sneakyThrow(thrown);
        }
    }

    @Override
    public final ListInfo readListBegin() {
        return null;
    }

    @Override
    public final void readListEnd() {}

    @Override
    public final MapInfo readMapBegin() {
        return null;
    }

    @Override
    public final void readMapEnd() {}

    @Override
    public final MessageInfo readMessageBegin() {
        return null;
    }

    @Override
    public final void readMessageEnd() {}

    @Override
    public final ListInfo readSetBegin() {
        return null;
    }

    @Override
    public final void readSetEnd() {}

    @Override
    public final StructInfo readStructBegin() {
        // Unlike the other begin markers, this one returns a real StructInfo rather than null.
        return new StructInfo(8);
    }

    @Override
    public final void readStructEnd() {}

    @Override
    public final void writeBool(boolean value) throws ProtocolDataException {
        throw new ProtocolDataException("Cannot write boolean to headers");
    }

    @Override
    public final void writeFieldBegin(FieldInfo field) {}

    @Override
    public final void writeFieldEnd() {}

    @Override
    public final void writeFieldStop() {}

    @Override
    public final void writeI16(short value) throws ProtocolDataException {
        throw new ProtocolDataException("Cannot write i16 to headers");
    }

    @Override
    public final void writeI32(int value) throws ProtocolDataException {
        throw new ProtocolDataException("Cannot write i32 to headers");
    }

    @Override
    public final void writeI64(long value) throws ProtocolDataException {
        throw new ProtocolDataException("Cannot write i64 to headers");
    }

    @Override
    public final void writeListBegin(ListInfo list) {}

    @Override
    public final void writeListEnd() {}

    @Override
    public final void writeMapBegin(MapInfo map) {}

    @Override
    public final void writeMapEnd() {}

    @Override
    public final void writeMessageBegin(MessageInfo message) {}

    @Override
    public final void writeMessageEnd() {}

    @Override
    public final void writeString(String str) throws IllegalLayerException {
        try {
            // The limit counts chars, not encoded bytes. Example: 8192 copies of a two-byte UTF-8
            // character pass the check and write 16384 bytes.
            if (str.length() > 8192) {
                throw new IllegalLayerException("String write contains more than max chars. Size:"
                        + str.length()
                        + ". Max:"
                        + 8192);
            }

            // No length prefix or terminator is added; the encoded bytes go to the transport as
            // they are.
            byte[] bytes = str.getBytes("UTF-8");
            ((Transport) this.transport).write(bytes, 0, bytes.length);
        } catch (UnsupportedEncodingException e) {
            throw new IllegalLayerException("JVM does not support UTF-8");
        }
    }

    @Override
    public final void writeStructBegin() {}

    @Override
    public final void writeStructEnd() {}

    /**
     * The cast to T is erased at runtime, so any Throwable, checked or not, leaves unchanged. The
     * RuntimeException return type lets callers write throw sneakyThrow(...).
     */
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
