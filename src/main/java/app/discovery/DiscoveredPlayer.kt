/*
 * Represents a player found through discovery as a handle built from a DeviceInfo, whose identity
 * is the device id. Calls are wrapped in a SubmitTask and passed to the PlayerError object made
 * for this player in the constructor. The result of that submit is cast to PlayerCall. A companion
 * helper builds a Config from Params by mapping the mode to a numeric level.
 */
package app.discovery

import app.device2.DeviceInfo
import config.Config
import params.Mode
import params.Params
import player.PlayerCall
import player.PlayerHandle

/**
 * A player discovered through the registrar.
 */
class DiscoveredPlayer : PlayerHandle {

    val serialExecutor: PlayerError
    val children: ArrayList<Any?> = ArrayList()

    val deviceInfo: DeviceInfo

    constructor(info: DeviceInfo) {
        deviceInfo = info
        // Set after deviceInfo, so the executor gets a handle whose device is already known.
        serialExecutor = PlayerError(this)
    }

    /**
     * Submits a call for this player on its executor.
     */
    fun submitCall(p: PlayerRequest, api: String): PlayerCall {
        val task = SubmitTask(this, p, api)
        return serialExecutor.submit(task) as PlayerCall
    }

    override fun equals(other: Any?): Boolean {
        // Only a DiscoveredPlayer passes this check, so another PlayerHandle type returns false
        // before the cast below.
        if (other == null || !(other is DiscoveredPlayer)) {
            return false
        }
        val rhs = other as DiscoveredPlayer
        // Two handles for the same device id are equal even if other DeviceInfo fields differ.
        // hashCode uses the same id, so the two stay consistent in hash maps.
        return deviceInfo.id.equals(rhs.deviceInfo.id)
    }

    override fun hashCode(): Int {
        return deviceInfo.id.hashCode()
    }

    override fun toString(): String {
        val info = deviceInfo
        val sb = StringBuilder()
        sb.append(info.name)
        sb.append(" (")
        sb.append(info.id)
        sb.append(")")
        return sb.toString()
    }

    companion object {
        /**
         * Converts player params to a config.
         */
        @JvmStatic
        fun convertParams(p: Params): Config {
            // For example, Mode.SECOND gives level 3. Mode.DEFAULT and any other mode not listed
            // fall through to 8.
            val jtje = when (p.mode) {
                Mode.EIGHTH -> 1
                Mode.SEVENTH -> 2
                Mode.SECOND -> 3
                Mode.THIRD -> 4
                Mode.FIFTH -> 5
                Mode.SIXTH -> 6
                Mode.FOURTH -> 7
                else -> 8
            }
            val indicator = p.secondMode
            val defaultMode = Mode.DEFAULT
            val qc = Config()
            qc.level = jtje
            val flags = p.flags
            val firstFlag = flags[0]
            val secondFlag = flags[1]
            return qc
        }
    }
}
