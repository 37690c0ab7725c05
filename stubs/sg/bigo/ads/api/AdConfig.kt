// Stand-in for the BIGO Ads SDK (an ad service): the settings given to BigoAdSdk.initialize.
package sg.bigo.ads.api

class AdConfig private constructor(val appId: String, val isDebug: Boolean) {
    class Builder {
        private var appId = ""
        private var debug = false
        fun setAppId(appId: String): Builder = apply { this.appId = appId }
        fun setDebug(debug: Boolean): Builder = apply { this.debug = debug }
        fun build(): AdConfig = AdConfig(appId, debug)
    }
}
