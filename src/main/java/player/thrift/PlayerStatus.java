/*
 * Holds a decoded player status. state and condition are PlayerEnum constants taken from two
 * different kinds, and mute and volume are primitives whose presence is tracked in schemaMark.
 * read fills them from a field stream. equals and toString count a primitive only when its flag is
 * set, so an unread default false or 0.0 is ignored.
 */
package player.thrift;

import Dc.q_2;

import Ed.d_2;

import java.io.IOException;
import java.io.Serializable;

public final class PlayerStatus implements Serializable {
   /** Set flags for mute (0) and volume (1). */
   public final boolean[] schemaMark;

   static {
      new d_2((byte)8, (short)1);
      new d_2((byte)8, (short)2);
      new d_2((byte)2, (short)3);
      new d_2((byte)4, (short)4);
   }

   public PlayerEnum state;
   public PlayerEnum condition;
   public boolean mute;
   public double volume;

   public PlayerStatus() {
      // Both flags start false and only read sets them, so mute or volume assigned by hand still
      // counts as absent.
      this.schemaMark = new boolean[2];
   }

   /**
    * Reads headers until one whose a is 0, then calls b1. Each header is dispatched on b and
    * accepted only when a has the expected value; otherwise that a goes to Ed.a_2.c. N0 follows
    * every field.
    */
   public final void read(q_2 op) throws Dd.d_2, IOException {
      op.a1();

      while(true) {
         d_2 field = op.M0();
         if(field.a == 0) {
            op.b1();
            return;
         }

         // value starts at null for each field, so an unmatched code stores null rather than a
         // constant left over from an earlier field.
         PlayerEnum value = null;
         switch(field.b) {
         case 1:
            if(field.a == 8) {
               // Field 1 maps codes 0 to 7 onto kind-3 constants, so 3 gives RESUMED. Codes 8 and
               // above match no case and leave state null.
               switch(op.P0()) {
               case 0:
                  value = PlayerEnum.IDLE;
                  break;
               case 1:
                  value = PlayerEnum.SEEKING;
                  break;
               case 2:
                  value = PlayerEnum.SEEK_DONE;
                  break;
               case 3:
                  value = PlayerEnum.RESUMED;
                  break;
               case 4:
                  value = PlayerEnum.MUTED;
                  break;
               case 5:
                  value = PlayerEnum.UNMUTED;
                  break;
               case 6:
                  value = PlayerEnum.VOLUME_SET;
                  break;
               case 7:
                  value = PlayerEnum.VOLUME_RESET;
               }

               this.state = value;
            } else {
               Ed.a_2.c(op, field.a);
            }
            break;
         case 2:
            if(field.a == 8) {
               // Field 2 maps codes 0 to 5 onto kind-0 constants, so 4 gives PAUSED. Any other
               // code leaves condition null.
               switch(op.P0()) {
               case 0:
                  value = PlayerEnum.STOPPED;
                  break;
               case 1:
                  value = PlayerEnum.PREPARING;
                  break;
               case 2:
                  value = PlayerEnum.PREPARED;
                  break;
               case 3:
                  value = PlayerEnum.STARTED;
                  break;
               case 4:
                  value = PlayerEnum.PAUSED;
                  break;
               case 5:
                  value = PlayerEnum.COMPLETED;
               }

               this.condition = value;
            } else {
               Ed.a_2.c(op, field.a);
            }
            break;
         case 3:
            if(field.a == 2) {
               this.mute = op.J0();
               // The flag marks mute as read even when the value read is false.
               this.schemaMark[0] = true;
            } else {
               Ed.a_2.c(op, field.a);
            }
            break;
         case 4:
            if(field.a == 4) {
               this.volume = op.L0();
               // The flag marks volume as read, so a 0.0 from the stream still counts as present.
               this.schemaMark[1] = true;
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
      } else if(other instanceof PlayerStatus) {
         PlayerStatus that = (PlayerStatus)other;
         boolean thisHasState = this.state != null;
         boolean thatHasState = that.state != null;
         boolean thisHasCondition = this.condition != null;
         boolean thatHasCondition = that.condition != null;
         // state and condition each match when both are null or both are the same shared constant,
         // since PlayerEnum keeps Object's identity equals.
         if((!thisHasState && !thatHasState || thisHasState && thatHasState && this.state.equals(that.state)) && (!thisHasCondition && !thatHasCondition || thisHasCondition && thatHasCondition && this.condition.equals(that.condition))) {
            boolean thisHasMute = this.schemaMark[0];
            boolean thatHasMute = that.schemaMark[0];
            // mute is compared only when both flags are set. With both clear, mute true equals
            // mute false.
            if((!thisHasMute && !thatHasMute || thisHasMute && thatHasMute && this.mute == that.mute)) {
               boolean thisHasVolume = this.schemaMark[1];
               boolean thatHasVolume = that.schemaMark[1];
               // volume is compared with ==, so NaN never matches while 0.0 and -0.0 do.
               if(!thisHasVolume && !thatHasVolume || thisHasVolume && thatHasVolume && this.volume == that.volume) {
                  return true;
               }
            }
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
      StringBuffer sb = new StringBuffer("SimplePlayerStatus(");
      sb.append("state:");
      if(this.state == null) {
         sb.append("null");
      } else {
         // PlayerEnum prints through Object.toString, as its class name and hash rather than its
         // code.
         sb.append(this.state);
      }

      sb.append(", ");
      sb.append("condition:");
      if(this.condition == null) {
         sb.append("null");
      } else {
         sb.append(this.condition);
      }

      // mute and volume appear only when their flags are set; with only volume read this gives
      // SimplePlayerStatus(state:…, condition:…, volume:0.5).
      if(this.schemaMark[0]) {
         sb.append(", ");
         sb.append("mute:");
         sb.append(this.mute);
      }

      if(this.schemaMark[1]) {
         sb.append(", ");
         sb.append("volume:");
         sb.append(this.volume);
      }

      sb.append(")");
      return sb.toString();
   }
}
