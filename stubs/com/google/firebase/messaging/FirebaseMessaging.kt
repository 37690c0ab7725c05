// Replacement for Firebase Cloud Messaging (a server's client library): logs each call; with no server there is no
// registration token, so the token task fails as it does offline.
package com.google.firebase.messaging

import android.util.Log
import com.google.android.gms.tasks.Task
import com.google.android.gms.tasks.Tasks
import java.io.IOException

class FirebaseMessaging private constructor() {
    val token: Task<String>
        get() {
            Log.i("FirebaseMessaging", "getToken: no messaging server")
            return Tasks.forException(IOException("SERVICE_NOT_AVAILABLE"))
        }

    companion object {
        private val instance = FirebaseMessaging()

        /**
         * Needs no initialized FirebaseApp, unlike Firebase.
         */
        @JvmStatic
        fun getInstance(): FirebaseMessaging = instance
    }
}
