/*
 * read fills errorCode and message from a field stream, getMessage returns the decoded message,
 * and equals, hashCode and toString work on those two fields. In equals, a null field matches only
 * a null field.
 */
package player.thrift;

import Dc.q_2;

import Ed.d_2;

import java.io.IOException;
import java.io.Serializable;

public final class PlayerException extends Exception implements Serializable {
   static {
      new d_2((byte)8, (short)1);
      new d_2((byte)11, (short)2);
   }

   public PlayerEnum errorCode;
   public String message;

   @Override
   public final String getMessage() {
      return this.message;
   }

   /**
    * Reads headers until one whose a is 0, then calls b1. Field 1 with a of 8 sets errorCode, and
    * field 2 with a of 11 sets message. Other ids, or a mismatched a, go to Ed.a_2.c with that a,
    * and N0 follows every field.
    */
   public final void read(q_2 op) throws Dd.d_2, IOException {
      op.a1();

      while(true) {
         d_2 field = op.M0();
         if(field.a == 0) {
            op.b1();
            return;
         }

         switch(field.b) {
         case 1:
            if(field.a == 8) {
               PlayerEnum value = null;
               // P0 values 0, 1 and 2 give ERROR_OK, ERROR_WARNING and ERROR_FATAL. A value
               // outside 0 to 2, such as 5, matches no case and stores null.
               switch(op.P0()) {
               case 0:
                  value = PlayerEnum.ERROR_OK;
                  break;
               case 1:
                  value = PlayerEnum.ERROR_WARNING;
                  break;
               case 2:
                  value = PlayerEnum.ERROR_FATAL;
               }

               this.errorCode = value;
            } else {
               Ed.a_2.c(op, field.a);
            }
            break;
         case 2:
            if(field.a == 11) {
               this.message = op.Z0();
            } else {
               Ed.a_2.c(op, field.a);
            }
            break;
         default:
            Ed.a_2.c(op, field.a);
         }

         op.N0();
      }
   }

   @Override
   public final boolean equals(Object other) {
      if(other == null) {
         return false;
      } else if(other instanceof PlayerException) {
         PlayerException that = (PlayerException)other;
         boolean thisHasError = this.errorCode != null;
         boolean thatHasError = that.errorCode != null;
         boolean thisHasMessage = this.message != null;
         boolean thatHasMessage = that.message != null;
         // For example, (ERROR_OK, null) equals (ERROR_OK, null) but not (ERROR_OK, "x").
         // PlayerEnum keeps Object's identity equals, which the shared constants from read
         // satisfy.
         if((!thisHasError && !thatHasError || thisHasError && thatHasError && this.errorCode.equals(that.errorCode)) && (!thisHasMessage && !thatHasMessage || thisHasMessage && thatHasMessage && this.message.equals(that.message))) {
            return true;
         }
      }

      return false;
   }

   @Override
   public final int hashCode() {
      // A constant 0 agrees with equals for every pair of instances.
      return 0;
   }

   @Override
   public final String toString() {
      StringBuffer sb = new StringBuffer("SimplePlayerException(");
      sb.append("error:");
      if(this.errorCode == null) {
         sb.append("null");
      } else {
         sb.append(this.errorCode);
      }

      sb.append(", ");
      sb.append("message:");
      if(this.message == null) {
         sb.append("null");
      } else {
         sb.append(this.message);
      }

      sb.append(")");
      return sb.toString();
   }
}
