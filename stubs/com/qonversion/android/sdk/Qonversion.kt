// Stand-in for the Qonversion SDK (billing and subscription analytics, a server's client library): there is no
// Qonversion server here, so no user info arrives, no purchase is ever found by a sync (the user stays unpaid), and
// user properties are only kept in memory and logged.
package com.qonversion.android.sdk

import android.util.Log
import com.qonversion.android.sdk.dto.QonversionError
import com.qonversion.android.sdk.dto.properties.QUserPropertyKey
import com.qonversion.android.sdk.listeners.QonversionUserCallback

interface Qonversion {
    fun userInfo(callback: QonversionUserCallback)

    fun syncPurchases()

    fun setUserProperty(key: QUserPropertyKey, value: String)

    fun setCustomUserProperty(key: String, value: String)

    companion object {
        @Volatile
        private var instance: Qonversion? = null

        val shared: Qonversion
            get() = instance ?: throw IllegalStateException("Qonversion has not been initialized")

        fun initialize(config: QonversionConfig): Qonversion {
            Log.i(Qonversion.TAG, "initialize (${config.launchMode})")
            return StandInQonversion().also { instance = it }
        }

        internal const val TAG = "Qonversion"
    }
}

private class StandInQonversion : Qonversion {
    private val properties = LinkedHashMap<String, String>()

    override fun userInfo(callback: QonversionUserCallback) {
        Log.i(Qonversion.TAG, "userInfo: no Qonversion server")
        callback.onError(QonversionError("No Qonversion server is reachable."))
    }

    override fun syncPurchases() {
        Log.i(Qonversion.TAG, "syncPurchases: no purchase found")
    }

    override fun setUserProperty(key: QUserPropertyKey, value: String) {
        setCustomUserProperty(key.userPropertyCode, value)
    }

    override fun setCustomUserProperty(key: String, value: String) {
        Log.i(Qonversion.TAG, "user property $key = $value")
        properties[key] = value
    }
}
