// Replacement for Firebase Analytics (a server's client library): logs each call, sends nothing.
package com.google.firebase.analytics

import android.content.Context
import android.os.Bundle
import android.util.Log
import com.google.android.gms.tasks.Task
import com.google.android.gms.tasks.Tasks
import com.google.firebase.Firebase
import com.google.firebase.FirebaseApp
import java.util.UUID

class FirebaseAnalytics private constructor() {
    /** This install's id, made here on first use (there is no server to register it with). */
    private val instanceId: String by lazy { UUID.randomUUID().toString() }

    /**
     * A new id each process start, unlike Firebase, which keeps one per install.
     */
    val appInstanceId: Task<String>
        get() {
            Log.i(TAG, "getAppInstanceId")
            return Tasks.forResult(instanceId)
        }

    fun logEvent(name: String, params: Bundle?) {
        Log.i(TAG, "logEvent $name ${params?.keySet()?.sorted()?.associateWith { params.get(it) } ?: "{}"}")
    }

    fun setUserId(id: String?) {
        Log.i(TAG, "setUserId $id")
    }

    fun setConsent(consentSettings: Map<ConsentType, ConsentStatus>) {
        Log.i(TAG, "setConsent $consentSettings")
    }

    enum class ConsentType { AD_STORAGE, ANALYTICS_STORAGE, AD_USER_DATA, AD_PERSONALIZATION }

    enum class ConsentStatus { GRANTED, DENIED }

    object Param {
        const val AD_FORMAT = "ad_format"
        const val CURRENCY = "currency"
        const val VALUE = "value"
    }

    companion object {
        private const val TAG = "FirebaseAnalytics"

        @Volatile
        private var instance: FirebaseAnalytics? = null

        /**
         * The context is ignored.
         */
        @JvmStatic
        fun getInstance(context: Context): FirebaseAnalytics =
            instance ?: synchronized(this) { instance ?: FirebaseAnalytics().also { instance = it } }
    }
}

/** The analytics of the default app (`FirebaseApp.initializeApp` must have run). */
val Firebase.analytics: FirebaseAnalytics
    get() = FirebaseAnalytics.getInstance(FirebaseApp.getInstance().applicationContext)
