/*
 * Decodes a Metadata2 struct field by field from a ProtocolInfo stream until it reads a type 0
 * header. It stores two strings and three numbers, and skips unknown ids as well as fields whose
 * type does not match what their id expects.
 */
package app.device2;

import codec.ProtocolInfo;
import errors.IllegalLayerException;
import java.io.IOException;
import java.io.Serializable;
import wire.FieldHeader;
import wire.ProtocolUtil;

public final class Metadata2 implements Serializable {
   public static final FieldHeader nameDesc = new FieldHeader((byte)11, (short)1);
   public static final FieldHeader descriptionDesc = new FieldHeader((byte)11, (short)2);
   public static final FieldHeader priorityDesc = new FieldHeader((byte)8, (short)3);
   public static final FieldHeader levelDesc = new FieldHeader((byte)6, (short)4);
   public static final FieldHeader timeoutDesc = new FieldHeader((byte)8, (short)5);
   public String name;
   public String description;
   public int priority;
   public short level;
   public int timeout;
   /**
    * Holds one flag per primitive field: priority at 0, level at 1 and timeout at 2. The flags are
    * needed because an int or short cannot be null and 0 would be ambiguous, whereas name and
    * description signal absence by staying null.
    */
   public final boolean[] __isset_vector = new boolean[3];

   public Metadata2() {
   }

   public final void readFrom(ProtocolInfo protocol) throws IllegalLayerException, IOException {
      protocol.readStructBegin();

      while(true) {
         FieldHeader field = protocol.readFieldBegin();
         byte type = field.type;
         if(type == 0) {
            protocol.readStructEnd();
            return;
         }

         switch(field.id) {
         case 1:
            if(type == 11) {
               this.name = protocol.readString();
            } else {
               ProtocolUtil.skip(protocol, type);
            }
            break;
         case 2:
            if(type == 11) {
               this.description = protocol.readString();
            } else {
               ProtocolUtil.skip(protocol, type);
            }
            break;
         case 3:
            if(type == 8) {
               this.priority = protocol.readI32();
               this.__isset_vector[0] = true;
            } else {
               ProtocolUtil.skip(protocol, type);
            }
            break;
         case 4:
            // Type 6 goes with readI16. A field 4 sent as type 8 is skipped instead, so level
            // stays 0 and __isset_vector[1] stays false.
            if(type == 6) {
               this.level = protocol.readI16();
               this.__isset_vector[1] = true;
            } else {
               ProtocolUtil.skip(protocol, type);
            }
            break;
         case 5:
            if(type == 8) {
               this.timeout = protocol.readI32();
               this.__isset_vector[2] = true;
            } else {
               ProtocolUtil.skip(protocol, type);
            }
            break;
         default:
            ProtocolUtil.skip(protocol, type);
         }

         // Closes the field after both the read and the skip paths, keeping it paired with the
         // readFieldBegin above.
         protocol.readFieldEnd();
      }
   }
}
