/*
 * Decodes a status event. read takes name from field 1, a nested PlayerStatus from field 2 and
 * timestamp from field 3, and sets setFlags[0] along with the timestamp. Nothing here allocates
 * setFlags, so the caller must assign an array of at least one element before calling read.
 */
package player.thrift;

import Dc.q_2;

import Ed.d_2;

import java.io.IOException;
import java.io.Serializable;

public final class PlayerStatusEvent implements Serializable {
   public String name;
   public PlayerStatus status;
   public long timestamp;
   /** Set flag for timestamp (0). */
   public boolean[] setFlags;

   public final void read(q_2 op) throws Dd.d_2, IOException {
      op.a1();

      while(true) {
         d_2 field = op.M0();
         byte type = field.a;
         if(type == 0) {
            op.b1();
            return;
         }

         switch(field.b) {
         case 1:
            if(type == 11) {
               this.name = op.Z0();
            } else {
               Ed.a_2.c(op, type);
            }
            break;
         case 2:
            if(type == 12) {
               // A fresh PlayerStatus is read for each field-2 header, so when the field repeats
               // only the last one is kept.
               this.status = new PlayerStatus();
               this.status.read(op);
            } else {
               Ed.a_2.c(op, type);
            }
            break;
         case 3:
            if(type == 10) {
               this.timestamp = op.Q0();
               this.setFlags[0] = true;
            } else {
               Ed.a_2.c(op, type);
            }
            break;
         default:
            Ed.a_2.c(op, type);
         }

         op.N0();
      }
   }
}
