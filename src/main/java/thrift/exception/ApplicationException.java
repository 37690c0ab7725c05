/*
 * Carries a remote error as a message plus an int error type, and converts it to and from a struct
 * on a ProtocolInfo. read walks field headers until a zero type. It keeps field 1 when its type is
 * 11 and field 2 when its type is 8, and skips everything else. write emits those same two fields,
 * so a written exception reads back with the same message and error type.
 */
package thrift.exception;

import thrift.protocol.ProtocolInfo;

import java.io.IOException;

public final class ApplicationException extends IllegalLayerException {
    private static final long serialVersionUID = 1L;
    /**
     * Set once in the constructor; read leaves it 0 when field 2 is absent or arrives with a type
     * other than 8.
     */
    public final int errorType;

    public ApplicationException(int errorType, String str) {
        super(str);
        this.errorType = errorType;
    }

    public static ApplicationException read(ProtocolInfo protocolInfo) throws IllegalLayerException, IOException {
        protocolInfo.readObjectId();
        wire.FieldHeader fieldBegin;
        String str = null;
        int errorType = 0;
        while (true) {
            // Every field, kept or skipped, is followed by readFieldEnd, so the next header starts
            // in the right place; for example, field 3 of type 8 is skipped whole and the loop
            // continues.
            fieldBegin = protocolInfo.readFieldBegin();
            byte type = fieldBegin.type;
            if (type == 0) {
                break;
            }
            // Field 1 carries the message, field 2 the error type; anything else is skipped.
            switch (fieldBegin.id) {
                case 1:
                    if (type != 11) {
                        wire.SkipHelper.skip(protocolInfo, type);
                        break;
                    } else {
                        str = protocolInfo.readString();
                        break;
                    }
                case 2:
                    if (type != 8) {
                        wire.SkipHelper.skip(protocolInfo, type);
                        break;
                    } else {
                        errorType = protocolInfo.readI32();
                        break;
                    }
                default:
                    wire.SkipHelper.skip(protocolInfo, type);
                    break;
            }
            protocolInfo.readFieldEnd();
        }
        protocolInfo.readStructEnd();
        return new ApplicationException(errorType, str);
    }

    public final void write(ProtocolInfo protocolInfo) throws IllegalLayerException {
        wire.FieldHeader fieldHeader = new wire.FieldHeader();
        protocolInfo.writeStructBegin();
        // A null message writes no field 1, and read then leaves str null, so a null message
        // round-trips.
        if (getMessage() != null) {
            fieldHeader.type = 11;
            fieldHeader.id = 1;
            protocolInfo.writeFieldBegin(fieldHeader);
            protocolInfo.writeString(getMessage());
            protocolInfo.writeFieldEnd();
        }
        fieldHeader.type = 8;
        fieldHeader.id = 2;
        protocolInfo.writeFieldBegin(fieldHeader);
        protocolInfo.writeI32(this.errorType);
        protocolInfo.writeFieldEnd();
        protocolInfo.writeFieldStop();
        protocolInfo.writeStructEnd();
    }
}
