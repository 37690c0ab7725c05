// Stand-in for the AdMob BIGO mediation adapter's set-up helper (an ad service, not served; its name in the app is
// obfuscated, so it is named here after its one use): it logs the call and does nothing else, no ad is served.
package com.google.ads.mediation.bigoads

import android.content.Context
import android.util.Log

object BigoMediationSetup {
    @JvmStatic
    fun setUp(context: Context) {
        Log.i("BigoMediation", "set up for ${context.packageName}")
    }
}
