/*
 * Decodes a SearchRequest from a ProtocolInfo stream: a Service2 filter as a nested struct in
 * field 1, string tags in field 2 and an enabled boolean in field 3. It skips unknown ids and
 * mismatched types until it reads a type 0 header.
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

public final class SearchRequest implements Serializable {
   public static final FieldHeader filterStructDesc = new FieldHeader((byte)12, (short)1);
   public static final FieldHeader tagsListDesc = new FieldHeader((byte)15, (short)2);
   public static final FieldHeader enabledDesc = new FieldHeader((byte)2, (short)3);
   public Service2 filter;
   public List<String> tags;
   public boolean enabled;
   /**
    * Only enabled needs a flag, because it is the only primitive field; filter and tags show
    * absence by staying null.
    */
   public final boolean[] __isset_vector = new boolean[1];

   public SearchRequest() {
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
            if(type == 12) {
               this.filter = new Service2();
               // The nested Service2 reads its own fields from the same stream, inside this loop's
               // current field.
               this.filter.readFrom(protocol);
            } else {
               ProtocolUtil.skip(protocol, type);
            }
            break;
         case 2:
            if(type == 15) {
               ListHeader list = protocol.readListBegin();
               // A new list replaces tags on each read of field 2, so repeats keep only the last
               // list, and a size of 0 gives an empty list.
               this.tags = new ArrayList<>();

               for(int index = 0; index < list.size; ++index) {
                  String value = protocol.readString();
                  this.tags.add(value);
               }

               protocol.readListEnd();
            } else {
               ProtocolUtil.skip(protocol, type);
            }
            break;
         case 3:
            if(type == 2) {
               this.enabled = protocol.readBool();
               this.__isset_vector[0] = true;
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
