// Replacement for Firebase Remote Config (a server, not served here), written from the app's calls:
// the defaults the app sets are the values in force; fetchAndActivate completes at once without a
// server and activates nothing.
package com.google.firebase.remoteconfig

import com.google.android.gms.tasks.Task
import com.google.android.gms.tasks.Tasks

class FirebaseRemoteConfig private constructor() {
    private val defaults = mutableMapOf<String, String>()
    @Volatile
    private var configSettings: FirebaseRemoteConfigSettings = FirebaseRemoteConfigSettings.Builder().build()

    fun setConfigSettingsAsync(settings: FirebaseRemoteConfigSettings): Task<Void?> {
        // Kept but unused; no fetch honours interval or timeout.
        configSettings = settings
        return Tasks.forResult(null)
    }

    /** Each value is kept as its string form, as getString gives it back. */
    fun setDefaultsAsync(defaults: Map<String, Any>): Task<Void?> {
        synchronized(this) {
            this.defaults.clear()
            defaults.forEach { (key, value) -> this.defaults[key] = value.toString() }
        }
        return Tasks.forResult(null)
    }

    /** No server is reached: nothing is fetched, so nothing new is activated (false). */
    fun fetchAndActivate(): Task<Boolean> = Tasks.forResult(false)

    /** Nothing is ever fetched, so the default is in force; a key with none gives the empty string. */
    fun getString(key: String): String = synchronized(this) {
        defaults[key] ?: DEFAULT_VALUE_FOR_STRING
    }

    companion object {
        const val DEFAULT_VALUE_FOR_STRING = ""

        private val shared by lazy { FirebaseRemoteConfig() }

        /**
         * Needs no initialized FirebaseApp, unlike Firebase.
         */
        @JvmStatic
        fun getInstance(): FirebaseRemoteConfig = shared
    }
}
