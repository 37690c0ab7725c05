// Replacement for the Google Play services advertising-id client: logs each call; with no Play services here there
// is no advertising id, so the lookup fails as it does on a device without them.
package com.google.android.gms.ads.identifier

import android.content.Context
import android.util.Log
import com.google.android.gms.common.GooglePlayServicesNotAvailableException

object AdvertisingIdClient {
    class Info(val id: String?)

    @JvmStatic
    fun getAdvertisingIdInfo(context: Context): Info {
        /**
         * No main-thread check, unlike the library.
         */
        Log.i("AdvertisingIdClient", "getAdvertisingIdInfo: Google Play services are not available")
        throw GooglePlayServicesNotAvailableException(9)
    }
}
