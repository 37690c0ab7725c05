/*
 * Holds a name, tag and item list, plus one static registry set shared by every instance. Each
 * accessor first asks N5.a_2.b whether to return null. A Throwable thrown inside is reported to
 * N5.a_2.a and also yields null, so callers must handle null.
 */
package session;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CopyOnWriteArraySet;

public final class SessionInfo {
    /**
     * CopyOnWriteArraySet copies its array on each write, so readers iterate over a snapshot
     * without locking.
     */
    public static final CopyOnWriteArraySet registry = new CopyOnWriteArraySet<>();
    public final List items;
    public final String name;
    public final String tag;

    public SessionInfo(String str, List itemsList, String str2) {
        this.name = str;
        this.tag = str2;
        this.items = itemsList;
    }

    public static final CopyOnWriteArraySet getRegistry() {
        if (N5.a_2.b(SessionInfo.class)) {
            return null;
        }
        try {
            return registry;
        } catch (Throwable th) {
            N5.a_2.a(SessionInfo.class, th);
            return null;
        }
    }

    /**
     * Returns a new list, so changes to it do not reach items. A null items list throws inside the
     * try and ends up returning null.
     */
    public final ArrayList copyItems() {
        if (N5.a_2.b(this)) {
            return null;
        }
        try {
            return new ArrayList<>(this.items);
        } catch (Throwable th) {
            N5.a_2.a(this, th);
            return null;
        }
    }

    public final String getName() {
        if (N5.a_2.b(this)) {
            return null;
        }
        try {
            return this.name;
        } catch (Throwable th) {
            N5.a_2.a(this, th);
            return null;
        }
    }
}
