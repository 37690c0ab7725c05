/*
 * A list of RemoteConfigSubscription that kotlinx.serialization can encode, built on ArrayList.
 * Each override calls the ArrayList version, so it behaves exactly like a plain ArrayList.
 */
package co.garrebex.remote.lgtv.data.remoteConfig

import androidx.annotation.Keep
import kotlinx.serialization.Serializable

/**
 * Keep stops minification from removing or renaming this class.
 */
@Keep
@Serializable
class ListRemoteConfigSubscription: ArrayList<RemoteConfigSubscription>() {
    override fun contains(element: RemoteConfigSubscription): Boolean {
        return super.contains(element)
    }

    override val size: Int
        get() = super.size

    override fun indexOf(element: RemoteConfigSubscription): Int {
        return super.indexOf(element)
    }

    override fun lastIndexOf(element: RemoteConfigSubscription): Int {
        return super.lastIndexOf(element)
    }

    /**
     * Removes only the first element that is equal by equals, and returns false if none matches.
     */
    override fun remove(element: RemoteConfigSubscription): Boolean {
        return super.remove(element)
    }

    /**
     * Throws IndexOutOfBoundsException when index is outside 0 until size.
     */
    override fun removeAt(index: Int): RemoteConfigSubscription {
        return super.removeAt(index)
    }
}
