/*
 * Keeps TV connection tokens and a pairing request number in a preferences DataStore, through one
 * shared instance. setup must run before any getter or setter, because each one dereferences store
 * with !! and throws until then. Getters return Flows that fall back to an empty string or 0, and
 * setters are suspending writes.
 */
package co.garrebex.fluttv.storage

import android.content.Context
import androidx.datastore.preferences.core.stringPreferencesKey

class MLConnectSDKStorage {

    private var store: MLDataStore? = null

    fun setup(context: Context) {
        store = MLDataStore(context)
    }
    fun getSamsungToken() = store!!.getValue { it[KEY_SAMSUNG_CONNECT_TOKEN] ?: "" }
    fun getVizioToken() = store!!.getValue { it[KEY_VIZIO_CONNECT_TOKEN] ?: "" }
    fun getSonyToken() = store!!.getValue { it[KEY_SONY_CONNECT_TOKEN] ?: "" }
    /**
     * The number is kept as text, so toInt throws if the stored value is not an integer. A missing
     * key gives 0.
     */
    fun getPairingReqToken() = store!!.getValue { it[KEY_PAIRING_REQ_TOKEN]?.toInt() ?: 0 }

    suspend fun setSamsungToken(token: String) {
        store!!.setValue { it[KEY_SAMSUNG_CONNECT_TOKEN] = token }
    }

    suspend fun setVizioToken(token: String) {
        store!!.setValue { it[KEY_VIZIO_CONNECT_TOKEN] = token }
    }

    suspend fun setSonyToken(token: String) {
        store!!.setValue { it[KEY_SONY_CONNECT_TOKEN] = token }
    }

    suspend fun setPairingReqToken(token: Int) {
        // Stored as a string to match the string key that getPairingReqToken reads back.
        store!!.setValue { it[KEY_PAIRING_REQ_TOKEN] = token.toString() }
    }

    companion object {

        private val instance: MLConnectSDKStorage = MLConnectSDKStorage()

        fun getInstance(): MLConnectSDKStorage {
            return instance
        }

        private val KEY_SAMSUNG_CONNECT_TOKEN = stringPreferencesKey("SamsungConnectToken")
        private val KEY_VIZIO_CONNECT_TOKEN = stringPreferencesKey("vizioConnectToken")
        private val KEY_SONY_CONNECT_TOKEN = stringPreferencesKey("sonyConnectToken")
        private val KEY_PAIRING_REQ_TOKEN = stringPreferencesKey("pairingReqToken")

    }
}
