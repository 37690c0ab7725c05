/*
 * Decodes a Batch from a ProtocolInfo stream. readFrom loops over field headers until one has type
 * 0, fills entries from field 1 when it arrives as a list (type 15) of DeviceInfo structs, and
 * skips every other field so unknown ids do not stop decoding.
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

public final class Batch implements Serializable {
   public static final FieldHeader entriesDesc = new FieldHeader((byte)15, (short)1);
   public List<DeviceInfo> entries;

   public final void readFrom(ProtocolInfo protocol) throws IllegalLayerException, IOException {
      protocol.readStructBegin();

      while(true) {
         FieldHeader field = protocol.readFieldBegin();
         byte type = field.type;
         if(type == 0) {
            protocol.readStructEnd();
            return;
         }

         if(field.id != 1) {
            ProtocolUtil.skip(protocol, type);
         } else if(type == 15) {
            ListHeader list = protocol.readListBegin();
            // Each read of field 1 replaces entries with a new list. When the field is absent,
            // entries keeps its prior value, which is null on a new instance, and a list size of 0
            // gives an empty list.
            this.entries = new ArrayList<>();

            for(int index = 0; index < list.size; ++index) {
               DeviceInfo device = new DeviceInfo();
               device.readFrom(protocol);
               this.entries.add(device);
            }

            protocol.readListEnd();
         } else {
            ProtocolUtil.skip(protocol, type);
         }

         protocol.readFieldEnd();
      }
   }
}
