package app.params;

import java.io.Serializable;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Serializable parameter holder whose entries live in a concurrent map.
 */
public final class Parameters extends BaseParameters implements Serializable, Cloneable {
    private static final long serialVersionUID = -7086398485908701455L;
    public ConcurrentHashMap params = new ConcurrentHashMap();

    /**
     * The clone starts from the shallow copy made by super.clone and is given its own params map
     * holding the same entries as this instance.
     */
    public final Object clone() throws CloneNotSupportedException {
        Parameters cloned = (Parameters) super.clone();
        cloned.params = new ConcurrentHashMap();
        for (Map.Entry entry : (Set<Map.Entry>) this.params.entrySet()) {
            String key = (String) entry.getKey();
            Object value = entry.getValue();
            // Null keys cannot be stored in a ConcurrentHashMap, so they are skipped.
            if (key == null) {
                cloned.getClass();
            } else if (value != null) {
                cloned.params.put(key, value);
            } else {
                cloned.params.remove(key);
            }
        }
        return cloned;
    }

    public final String toString() {
        return "[parameters=" + this.params + "]";
    }
}
