/*
 * Holds the four strings that identify one connection and compares instances field by field, so a
 * record rebuilt from the same transport values counts as equal to the one registered earlier.
 */
package app.worker

/**
 * Identifies a connection by UUID, service id, connection id and channel.
 */
class ConnectionInfo(val uuid: String, val serviceId: String, val connectionId: String, val channel: String) {

    override fun toString(): String =
        "ConnectionInfo: | UUID: $uuid | Service Id: $serviceId | Connection Id: $connectionId | Channel $channel |"

    override fun equals(other: Any?): Boolean {
        if (other !is ConnectionInfo) return false
        return objectsEqual(uuid, other.uuid) &&
            objectsEqual(serviceId, other.serviceId) &&
            objectsEqual(connectionId, other.connectionId) &&
            objectsEqual(channel, other.channel)
    }

    companion object {
        /**
         * Same reference, including two nulls, gives true; exactly one null gives false; otherwise
         * the result comes from the first argument's equals.
         */
        @JvmStatic
        fun objectsEqual(a: Any?, b: Any?): Boolean =
            if (a === b) true else if (a == null || b == null) false else a == b
    }
}
