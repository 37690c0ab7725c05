/*
 * Decodes Options from a ProtocolInfo stream: field 1 as a boolean, field 2 as an int and field 3
 * as a list of strings. Any other id, or a field with a mismatched type, is skipped, and reading
 * ends at a type 0 header.
 */
package app.device2;

import codec.ProtocolInfo;
import errors.IllegalLayerException;
import java.io.IOException;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;
import wire.FieldHeader;
import wire.ListHeader;
import wire.ProtocolUtil;

public final class Options implements Serializable {
   public static final FieldHeader activeDesc = new FieldHeader((byte)2, (short)1);
   public static final FieldHeader limitDesc = new FieldHeader((byte)8, (short)2);
   public static final FieldHeader idsDesc = new FieldHeader((byte)15, (short)3);
   public boolean active;
   public int limit;
   public List<String> ids;
   /**
    * Slot 0 records that active was read and slot 1 that limit was read, since false and 0 look
    * the same as absent; ids uses null for absence instead.
    */
   public final boolean[] __isset_vector = new boolean[2];

   public Options() {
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
            if(type == 2) {
               this.active = protocol.readBool();
               this.__isset_vector[0] = true;
            } else {
               ProtocolUtil.skip(protocol, type);
            }
            break;
         case 2:
            if(type == 8) {
               this.limit = protocol.readI32();
               this.__isset_vector[1] = true;
            } else {
               ProtocolUtil.skip(protocol, type);
            }
            break;
         case 3:
            if(type == 15) {
               ListHeader list = protocol.readListBegin();
               // A new list replaces ids on every read of field 3, so a repeated field keeps only
               // its last list, and a size of 0 gives an empty list rather than null.
               this.ids = new ArrayList<>();

               for(int index = 0; index < list.size; ++index) {
                  String value = protocol.readString();
                  this.ids.add(value);
               }

               protocol.readListEnd();
            } else {
               ProtocolUtil.skip(protocol, type);
            }
            break;
         default:
            ProtocolUtil.skip(protocol, type);
         }

         protocol.readFieldEnd();
      }
   }
}
