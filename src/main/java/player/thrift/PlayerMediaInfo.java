/*
 * Holds three optional strings (source, metadata and extra) that are set directly through public
 * fields and compared and printed by value.
 */
package player.thrift;

import Ed.d_2;

import java.io.Serializable;

public final class PlayerMediaInfo implements Serializable {
   static {
      new d_2((byte)11, (short)1);
      new d_2((byte)11, (short)2);
      new d_2((byte)11, (short)3);
   }

   public String source;
   public String metadata;
   public String extra;

   @Override
   public final boolean equals(Object other) {
      if(other == null) {
         return false;
      } else if(other instanceof PlayerMediaInfo) {
         PlayerMediaInfo that = (PlayerMediaInfo)other;
         boolean thisHasSource = this.source != null;
         boolean thatHasSource = that.source != null;
         boolean thisHasMetadata = this.metadata != null;
         boolean thatHasMetadata = that.metadata != null;
         boolean thisHasExtra = this.extra != null;
         boolean thatHasExtra = that.extra != null;
         // Each field matches when both sides are null, or both are non-null and equal, and all
         // three must match. Source "a" with two nulls equals the same, but not one whose extra is
         // "".
         if((!thisHasSource && !thatHasSource || thisHasSource && thatHasSource && this.source.equals(that.source)) && (!thisHasMetadata && !thatHasMetadata || thisHasMetadata && thatHasMetadata && this.metadata.equals(that.metadata)) && (!thisHasExtra && !thatHasExtra || thisHasExtra && thatHasExtra && this.extra.equals(that.extra))) {
            return true;
         }
      }

      return false;
   }

   @Override
   public final int hashCode() {
      // A constant 0 agrees with equals for every instance.
      return 0;
   }

   @Override
   public final String toString() {
      // Lists all three fields as SimplePlayerMediaInfo(source:…, metadata:…, extra:…), writing
      // null for absent ones.
      StringBuffer sb = new StringBuffer("SimplePlayerMediaInfo(");
      sb.append("source:");
      if(this.source == null) {
         sb.append("null");
      } else {
         sb.append(this.source);
      }

      sb.append(", ");
      sb.append("metadata:");
      if(this.metadata == null) {
         sb.append("null");
      } else {
         sb.append(this.metadata);
      }

      sb.append(", ");
      sb.append("extra:");
      if(this.extra == null) {
         sb.append("null");
      } else {
         sb.append(this.extra);
      }

      sb.append(")");
      return sb.toString();
   }
}
