/*
 * Immutable record of one client connected to a session, built from a plain map by fromMap.
 * Equality and hashing look at the id alone, so two records with the same id but a different host
 * flag, connect time or attributes compare equal.
 */
package player.samsung;

import java.util.Collections;
import java.util.Map;

public final class ConnectedClient
{


    /** Identifier of this connected client */
    public final String id;

    /** {@code true} iff this client is the host */
    public final boolean host;

    /** Time at which this client connected. */
    public final long connectTime;

    /** Map of attributes associated with this client */
    public final Map attributes;

    public ConnectedClient(long connectTime, boolean host, String id, Map attributes)
    {
        this.id = id;
        this.host = host;
        this.connectTime = connectTime;
        this.attributes = attributes;
    }

    /**
     * Reads the keys id, isHost, connectTime and attributes. A missing isHost, connectTime or
     * attributes value makes unboxing or unmodifiableMap throw NullPointerException, and the
     * attributes are exposed read-only.
     */
    public static ConnectedClient fromMap(Map map)
    {
        String id = (String) map.get("id");
        Boolean host = (Boolean) map.get("isHost");
        Long connectTime = (Long) map.get("connectTime");
        Map attributes = Collections.unmodifiableMap((Map) map.get("attributes"));
        boolean isHost = host;
        return new ConnectedClient(connectTime, isHost, id, attributes);
    }

    @Override
    public final boolean equals(Object o)
    {
        if (o == this) return true;

        if (!(o instanceof ConnectedClient))
            return false;

        ConnectedClient other = (ConnectedClient) o;

        if (this.id == null ? other.id != null : !this.id.equals(other.id))
            return false;

        return true;
    }

    @Override
    public final int hashCode()
    {

        String $id = this.id;
        // Hashes id only, to stay consistent with equals; a null id gives 59 + 43 = 102.
        return 59 + ($id == null ? 43 : $id.hashCode());
    }

    @Override
    public final String toString()
    {

        return "Client(id=" + this.id + ", host=" + this.host + ", connectTime=" + this.connectTime + ", attributes=" + this.attributes + ")";
    }
}
