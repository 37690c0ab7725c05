// Stand-in for the BIGO Ads SDK (an ad service): initialisation completes at once; no ad is served.
package sg.bigo.ads

import android.content.Context
import android.util.Log
import sg.bigo.ads.api.AdConfig

object BigoAdSdk {
    @Volatile
    private var initialized = false

    @JvmStatic
    fun isInitialized(): Boolean = initialized

    @JvmStatic
    fun initialize(context: Context, config: AdConfig, listener: InitListener?) {
        Log.i("BigoAdSdk", "initialize app ${config.appId}")
        initialized = true
        listener?.onInitialized()
    }

    fun interface InitListener {
        fun onInitialized()
    }
}
