// Replacement for Firebase's app core (a server's client library): holds the application context the Firebase
// replacements use, and hands out their components; no network.
package com.google.firebase

import android.content.Context
import android.util.Log
import com.google.firebase.crashlytics.FirebaseCrashlytics

class FirebaseApp private constructor(val applicationContext: Context) {

    /** The component of type [type] (here only Crashlytics), or null when there is none. */
    fun <T> get(type: Class<T>): T? =
        if (type == FirebaseCrashlytics::class.java) type.cast(FirebaseCrashlytics.getInstance()) else null

    companion object {
        @Volatile
        private var instance: FirebaseApp? = null

        @JvmStatic
        fun initializeApp(context: Context): FirebaseApp? {
            Log.i("FirebaseApp", "initializeApp")
            // Never null here, unlike Firebase without its default options resources.
            return instance ?: FirebaseApp(context.applicationContext).also { instance = it }
        }

        @JvmStatic
        fun getInstance(): FirebaseApp =
            instance ?: throw IllegalStateException("Default FirebaseApp is not initialized in this process.")
    }
}

/** Entry point of the Kotlin extensions (`Firebase.analytics`). */
object Firebase
