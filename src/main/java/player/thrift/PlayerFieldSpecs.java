/*
 * Holds shared static headers, each built from a byte and a short, in the shape the read methods
 * test through field.a and field.b. codeField and messageField match PlayerException's fields 1
 * and 2, and nameField matches PlayerStatusEvent's field 1. structField and exceptionField hold
 * equal values.
 */
package player.thrift;

import Ed.d_2;

import java.io.Serializable;

/** Field headers (type, id) used by the player structures. */
public abstract class PlayerFieldSpecs implements Serializable {
    public static final d_2 structField;
    public static final d_2 exceptionField;
    public static final d_2 codeField;
    public static final d_2 deviceId;
    public static final d_2 nameField;
    public static final d_2 messageField;
    public static final d_2 flagField;
    public static final d_2 offsetField;
    public static final d_2 listField;

    static {
        structField = new d_2((byte) 12, (short) 1);
        exceptionField = new d_2((byte) 12, (short) 1);
        codeField = new d_2((byte) 8, (short) 1);
        deviceId = new d_2((byte) 10, (short) 2);
        nameField = new d_2((byte) 11, (short) 1);
        messageField = new d_2((byte) 11, (short) 2);
        flagField = new d_2((byte) 2, (short) 3);
        offsetField = new d_2((byte) 2, (short) 4);
        listField = new d_2((byte) 11, (short) 5);
    }
}
