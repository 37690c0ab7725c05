/*
 * Holds final references to a heartbeat store, a list, a config source and a visibility string.
 */
package heartbeat.store;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public final class HeartbeatState {
    public static final int DEFAULT_VALUE;
    public final HeartbeatStore store;
    public final List list;
    public final ConfigSource type;
    public final String visibility;

    static {
        DEFAULT_VALUE = 0;
        Collections.unmodifiableList(new ArrayList<>());
    }

    /**
     * The references are stored as given, with no copy or null check.
     */
    public HeartbeatState(HeartbeatStore store, List list, ConfigSource type, String visibility) {
        this.store = store;
        this.list = list;
        this.type = type;
        this.visibility = visibility;
    }
}
