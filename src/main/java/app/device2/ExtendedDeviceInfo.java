/*
 * Holds six string fields describing a device plus a nested Capabilities struct, and gives them
 * value semantics. The copy constructor copies each set field, building a new Capabilities rather
 * than sharing it. matchesFields compares the fields one by one and backs equals, while hashCode
 * walks the same fields with the same null tests, and toString renders them as text. The static
 * FieldHeader constants give each field its wire type and its id, 1 through 7.
 */
package app.device2;

import java.io.Serializable;
import java.util.HashMap;
import java.util.Map;
import java.util.Set;
import wire.FieldHeader;

public final class ExtendedDeviceInfo implements Serializable {
   public static final FieldHeader deviceClassMajorDesc = new FieldHeader((byte)11, (short)1);
   public static final FieldHeader deviceClassMinorDesc = new FieldHeader((byte)11, (short)2);
   public static final FieldHeader manufacturerDesc = new FieldHeader((byte)11, (short)3);
   public static final FieldHeader modelDesc = new FieldHeader((byte)11, (short)4);
   public static final FieldHeader osMajorDesc = new FieldHeader((byte)11, (short)5);
   public static final FieldHeader osMinorDesc = new FieldHeader((byte)11, (short)6);
   /**
    * Type 12 marks the nested struct, against type 11 for the six string fields above.
    */
   public static final FieldHeader capabilitiesDesc = new FieldHeader((byte)12, (short)7);
   public String deviceClassMajor;
   public String deviceClassMinor;
   public String manufacturer;
   public String model;
   public String osMajor;
   public String osMinor;
   public Capabilities capabilities;

   public ExtendedDeviceInfo() {
   }

   /**
    * Strings are shared rather than copied, which is enough because String is immutable. Only
    * capabilities gets its own instance, so later edits to its flags or properties map do not
    * carry over between the two objects.
    */
   public ExtendedDeviceInfo(ExtendedDeviceInfo other) {
      if(other.deviceClassMajor != null) {
         this.deviceClassMajor = other.deviceClassMajor;
      }

      if(other.deviceClassMinor != null) {
         this.deviceClassMinor = other.deviceClassMinor;
      }

      if(other.manufacturer != null) {
         this.manufacturer = other.manufacturer;
      }

      if(other.model != null) {
         this.model = other.model;
      }

      if(other.osMajor != null) {
         this.osMajor = other.osMajor;
      }

      if(other.osMinor != null) {
         this.osMinor = other.osMinor;
      }

      if(other.capabilities != null) {
         // deep copy of the capabilities struct
         Capabilities source = other.capabilities;
         Capabilities copy = new Capabilities(0);
         // The copy's flag array has one slot, so arraycopy needs the source's __isset_vector to
         // have length 1 or less; a longer source array makes it throw IndexOutOfBoundsException.
         boolean[] copyFlags = copy.__isset_vector = new boolean[1];
         boolean[] sourceFlags = source.__isset_vector;
         System.arraycopy(sourceFlags, 0, copyFlags, 0, sourceFlags.length);
         copy.value = source.value;
         if(source.properties != null) {
            // The properties map is rebuilt entry by entry with both key and value cast to String,
            // so a non-String entry throws ClassCastException here. When the source map is null,
            // the copy's properties are not assigned at all.
            HashMap map = new HashMap<>();
            for(Map.Entry entry : (Set<Map.Entry>)source.properties.entrySet()) {
               map.put((String)entry.getKey(), (String)entry.getValue());
            }
            copy.properties = map;
         }
         this.capabilities = copy;
      }

   }

   /**
    * Returns false for null; otherwise it checks fields in declaration order and stops at the
    * first mismatch. For each string, both null counts as equal, one null as unequal, and
    * otherwise String.equals decides. For example, model "X" against a null model returns false
    * without ever looking at osMajor. capabilities is compared last, through
    * Capabilities.matchesFields.
    */
   public final boolean matchesFields(ExtendedDeviceInfo other) {
      if(other == null) {
         return false;
      } else {
         boolean thisPresent = this.deviceClassMajor != null;
         boolean otherPresent = other.deviceClassMajor != null;
         if((thisPresent || otherPresent) && (!thisPresent || !otherPresent || !this.deviceClassMajor.equals(other.deviceClassMajor))) {
            return false;
         } else {
            thisPresent = this.deviceClassMinor != null;
            otherPresent = other.deviceClassMinor != null;
            // This test is written the other way round from its neighbours: it proceeds when the
            // minors match and otherwise falls to the else branch further down, which returns
            // false.
            if(!thisPresent && !otherPresent || thisPresent && otherPresent && this.deviceClassMinor.equals(other.deviceClassMinor)) {
               thisPresent = this.manufacturer != null;
               otherPresent = other.manufacturer != null;
               if((thisPresent || otherPresent) && (!thisPresent || !otherPresent || !this.manufacturer.equals(other.manufacturer))) {
                  return false;
               } else {
                  thisPresent = this.model != null;
                  otherPresent = other.model != null;
                  if((thisPresent || otherPresent) && (!thisPresent || !otherPresent || !this.model.equals(other.model))) {
                     return false;
                  } else {
                     thisPresent = this.osMajor != null;
                     otherPresent = other.osMajor != null;
                     if((thisPresent || otherPresent) && (!thisPresent || !otherPresent || !this.osMajor.equals(other.osMajor))) {
                        return false;
                     } else {
                        thisPresent = this.osMinor != null;
                        otherPresent = other.osMinor != null;
                        if((thisPresent || otherPresent) && (!thisPresent || !otherPresent || !this.osMinor.equals(other.osMinor))) {
                           return false;
                        } else {
                           thisPresent = this.capabilities != null;
                           otherPresent = other.capabilities != null;
                           // Both null counts as a match, and one null short-circuits to false
                           // before Capabilities.matchesFields could be called on a null.
                           if(!thisPresent && !otherPresent) {
                              return true;
                           } else {
                              return thisPresent && otherPresent && this.capabilities.matchesFields(other.capabilities);
                           }
                        }
                     }
                  }
               }
            } else {
               return false;
            }
         }
      }
   }

   /**
    * Because the class is final, instanceof admits only exact ExtendedDeviceInfo objects, which
    * keeps the comparison symmetric.
    */
   public final boolean equals(Object obj) {
      return obj == null?false:(obj instanceof ExtendedDeviceInfo?this.matchesFields((ExtendedDeviceInfo)obj):false);
   }

   public final int hashCode() {
      // Visits the seven fields in the same order and with the same null tests as matchesFields,
      // so two equal objects make identical calls on the builder.
      androidx.work.u_2 builder = new androidx.work.u_2(2);
      boolean present = this.deviceClassMajor != null;
      builder.e(present);
      if(present) {
         builder.d(this.deviceClassMajor);
      }

      present = deviceClassMinor != null;
      builder.e(present);
      if(present) {
         builder.d(deviceClassMinor);
      }

      present = manufacturer != null;
      builder.e(present);
      if(present) {
         builder.d(manufacturer);
      }

      present = model != null;
      builder.e(present);
      if(present) {
         builder.d(model);
      }

      present = osMajor != null;
      builder.e(present);
      if(present) {
         builder.d(osMajor);
      }

      present = osMinor != null;
      builder.e(present);
      if(present) {
         builder.d(osMinor);
      }

      boolean capabilitiesPresent = false;
      if(this.capabilities != null) {
         capabilitiesPresent = true;
      }

      builder.e(capabilitiesPresent);
      if(capabilitiesPresent) {
         Capabilities value = this.capabilities;
         builder.d(value);
      }

      return builder.c;
   }

   public final String toString() {
      StringBuffer buffer = new StringBuffer("ExtendedInfo");
      buffer.append("(");
      buffer.append("deviceClassMajor:");
      if(this.deviceClassMajor == null) {
         buffer.append("null");
      } else {
         buffer.append(this.deviceClassMajor);
      }

      buffer.append(", ");
      buffer.append("deviceClassMinor:");
      if(this.deviceClassMinor == null) {
         buffer.append("null");
      } else {
         buffer.append(this.deviceClassMinor);
      }

      buffer.append(", ");
      buffer.append("manufacturer:");
      if(this.manufacturer == null) {
         buffer.append("null");
      } else {
         buffer.append(this.manufacturer);
      }

      buffer.append(", ");
      buffer.append("model:");
      if(this.model == null) {
         buffer.append("null");
      } else {
         buffer.append(this.model);
      }

      buffer.append(", ");
      // These labels read OSMajor and OSMinor, which differ in case from the field names; anything
      // parsing this output must match these spellings.
      buffer.append("OSMajor:");
      if(this.osMajor == null) {
         buffer.append("null");
      } else {
         buffer.append(this.osMajor);
      }

      buffer.append(", ");
      buffer.append("OSMinor:");
      if(this.osMinor == null) {
         buffer.append("null");
      } else {
         buffer.append(this.osMinor);
      }

      // Unlike the string fields, capabilities is left out entirely when null instead of being
      // printed as null, so a device with no capabilities ends right after the OSMinor entry.
      if(this.capabilities != null) {
         buffer.append(", ");
         buffer.append("capabilities:");
         if(this.capabilities == null) {
            buffer.append("null");
         } else {
            Capabilities value = this.capabilities;
            buffer.append(value);
         }
      }

      buffer.append(")");
      return buffer.toString();
   }
}
