/*
 * Decodes a response holding a Service2 item (field 1, struct type 12) and a list of strings
 * (field 2, type 15) from a ProtocolInfo stream. The variant chosen at construction selects a
 * branch of readFrom, but case 0, case 1 and the default all run the same loop, so every variant
 * reads the same fields. Other ids and mismatched types are skipped, and a type 0 header ends the
 * struct.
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

public final class Response2 implements Serializable {
   /**
    * The three descriptor pairs are identical: each names field 1 as a struct and field 2 as a
    * list.
    */
   public static final FieldHeader itemStructDesc = new FieldHeader((byte)12, (short)1);
   public static final FieldHeader itemsListDesc = new FieldHeader((byte)15, (short)2);
   public static final FieldHeader altItemStructDesc = new FieldHeader((byte)12, (short)1);
   public static final FieldHeader altItemsListDesc = new FieldHeader((byte)15, (short)2);
   public static final FieldHeader lastItemStructDesc = new FieldHeader((byte)12, (short)1);
   public static final FieldHeader lastItemsListDesc = new FieldHeader((byte)15, (short)2);
   public Service2 item;
   public List<String> items;
   /**
    * Fixed at construction; any value besides 0 and 1, negative ones included, takes the default
    * branch.
    */
   public final int variant;

   public Response2(int variant) {
      this.variant = variant;
   }

   public final void readFrom(ProtocolInfo protocol) throws IllegalLayerException, IOException {
      // every variant shares the same wire layout
      switch(this.variant) {
      case 0:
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
               if(type == 12) {
                  // A fresh Service2 replaces item each time field 1 appears, and it is filled by
                  // its own readFrom on the same stream.
                  this.item = new Service2();
                  this.item.readFrom(protocol);
               } else {
                  ProtocolUtil.skip(protocol, type);
               }
               break;
            case 2:
               if(type == 15) {
                  ListHeader list = protocol.readListBegin();
                  // A size of 0 gives an empty list, and a repeated field 2 leaves only the last
                  // list.
                  this.items = new ArrayList<>();
                  for(int index = 0; index < list.size; ++index) {
                     String value = protocol.readString();
                     this.items.add(value);
                  }
                  protocol.readListEnd();
               } else {
                  ProtocolUtil.skip(protocol, type);
               }
               break;
            default:
               ProtocolUtil.skip(protocol, type);
            }

            // Runs after a read or a skip alike, pairing each readFieldBegin with one
            // readFieldEnd.
            protocol.readFieldEnd();
         }
      // Control never falls through from case 0, because its while loop exits only by the return
      // at a type 0 header or by an exception.
      case 1:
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
               if(type == 12) {
                  this.item = new Service2();
                  this.item.readFrom(protocol);
               } else {
                  ProtocolUtil.skip(protocol, type);
               }
               break;
            case 2:
               if(type == 15) {
                  ListHeader list = protocol.readListBegin();
                  this.items = new ArrayList<>();
                  for(int index = 0; index < list.size; ++index) {
                     String value = protocol.readString();
                     this.items.add(value);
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
      // Like the two cases above, this loop leaves only by returning or throwing, so the method
      // needs no code after the switch.
      default:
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
               if(type == 12) {
                  this.item = new Service2();
                  this.item.readFrom(protocol);
               } else {
                  ProtocolUtil.skip(protocol, type);
               }
               break;
            case 2:
               if(type == 15) {
                  ListHeader list = protocol.readListBegin();
                  this.items = new ArrayList<>();
                  for(int index = 0; index < list.size; ++index) {
                     String value = protocol.readString();
                     this.items.add(value);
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
}
