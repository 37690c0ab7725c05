// Replacement for Firebase Crashlytics (a server's client library): logs each call, sends nothing.
package com.google.firebase.crashlytics

import android.util.Log

class FirebaseCrashlytics private constructor() {
    fun setCrashlyticsCollectionEnabled(enabled: Boolean) {
        // Only logs; nothing persists.
        Log.i("FirebaseCrashlytics", "setCrashlyticsCollectionEnabled $enabled")
    }

    companion object {
        private val instance = FirebaseCrashlytics()

        @JvmStatic
        fun getInstance(): FirebaseCrashlytics = instance
    }
}
