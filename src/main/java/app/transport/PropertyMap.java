/*
 * Map of transport properties in which only the PRIORITY entry is interpreted; maps compare by
 * priority difference, for example 1 against the default 10 gives -9.
 */
package app.transport;

import java.util.HashMap;

public final class PropertyMap implements Comparable {

    public final HashMap map;

    public PropertyMap() {
        map = new HashMap<>();
    }

    public final int getPriority() {
        // Falls back to 10 when the key is missing or its value is not an Integer.
        if (map.containsKey(TransportProperty.PRIORITY)) {
            Object obj = map.get(TransportProperty.PRIORITY);
            if (obj instanceof Integer) {
                int value = (Integer) obj;
                return value;
            }
        }
        // Default priority
        return 10;
    }

    @Override
    public final int compareTo(Object other) {
        PropertyMap oMap = (PropertyMap) other;

        return getPriority() - oMap.getPriority();
    }
}
