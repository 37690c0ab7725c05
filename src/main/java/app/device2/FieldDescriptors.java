/*
 * Collects FieldHeader constants, each pairing a type code with a field id, and holds no instance
 * state; the class is abstract and adds nothing beyond these static fields. Several constants
 * repeat the same pair. For instance, elementListDesc, altListDesc, groupListDesc, itemListDesc
 * and subListDesc are all type 15 with id 0, so they differ only by name.
 */
package app.device2;

import java.io.Serializable;
import wire.FieldHeader;

public abstract class FieldDescriptors implements Serializable {
   public static final FieldHeader elementListDesc = new FieldHeader((byte)15, (short)0);
   public static final FieldHeader elementStructDesc = new FieldHeader((byte)12, (short)1);
   public static final FieldHeader altListDesc = new FieldHeader((byte)15, (short)0);
   public static final FieldHeader altStructDesc = new FieldHeader((byte)12, (short)1);
   public static final FieldHeader groupListDesc = new FieldHeader((byte)15, (short)0);
   public static final FieldHeader itemListDesc = new FieldHeader((byte)15, (short)0);
   public static final FieldHeader itemStructDesc = new FieldHeader((byte)12, (short)1);
   public static final FieldHeader subListDesc = new FieldHeader((byte)15, (short)0);
   public static final FieldHeader subStructZeroDesc = new FieldHeader((byte)12, (short)0);
   public static final FieldHeader rootStructZeroDesc = new FieldHeader((byte)12, (short)0);
   public static final FieldHeader rootStructDesc = new FieldHeader((byte)12, (short)1);
   public static final FieldHeader idDesc = new FieldHeader((byte)11, (short)1);
   public static final FieldHeader nameDesc = new FieldHeader((byte)11, (short)1);
   public static final FieldHeader valueDesc = new FieldHeader((byte)11, (short)1);
   /**
    * mapDesc and setDesc also share a single pair, type 13 with id 1.
    */
   public static final FieldHeader mapDesc = new FieldHeader((byte)13, (short)1);
   public static final FieldHeader setDesc = new FieldHeader((byte)13, (short)1);
   public static final FieldHeader nestedListDesc = new FieldHeader((byte)15, (short)2);

   public FieldDescriptors() {
   }
}
