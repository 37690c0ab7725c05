// Replacement for Firebase Remote Config's settings (see FirebaseRemoteConfig.kt): holds the fetch
// interval and timeout that the app sets.
package com.google.firebase.remoteconfig

class FirebaseRemoteConfigSettings private constructor(
    private val minimumFetchIntervalInSeconds: Long,
    private val fetchTimeoutInSeconds: Long
) {
    class Builder {
        private var minimumFetchIntervalInSeconds: Long = 12 * 60 * 60
        private var fetchTimeoutInSeconds: Long = 60

        /**
         * Takes negatives, as does the timeout; Firebase rejects them.
         */
        fun setMinimumFetchIntervalInSeconds(seconds: Long): Builder = apply {
            minimumFetchIntervalInSeconds = seconds
        }

        fun setFetchTimeoutInSeconds(seconds: Long): Builder = apply {
            fetchTimeoutInSeconds = seconds
        }

        fun build(): FirebaseRemoteConfigSettings =
            FirebaseRemoteConfigSettings(minimumFetchIntervalInSeconds, fetchTimeoutInSeconds)
    }
}
