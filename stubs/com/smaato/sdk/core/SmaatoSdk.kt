// Stand-in for the Smaato SDK's initialisation (an ad service): init completes at once; no ad is served.
package com.smaato.sdk.core

import android.app.Application
import android.util.Log
import com.smaato.sdk.core.log.LogLevel

object SmaatoSdk {
    @Volatile
    private var publisherId: String? = null

    @JvmStatic
    fun init(application: Application, config: Config, publisherId: String) {
        Log.i("SmaatoSdk", "init publisher $publisherId (log level ${config.logLevel}, https only ${config.httpsOnly})")
        this.publisherId = publisherId
    }
}

class Config private constructor(val logLevel: LogLevel, val httpsOnly: Boolean) {
    class ConfigBuilder {
        private var logLevel = LogLevel.INFO
        private var httpsOnly = false
        fun setLogLevel(level: LogLevel): ConfigBuilder = apply { logLevel = level }
        fun setHttpsOnly(httpsOnly: Boolean): ConfigBuilder = apply { this.httpsOnly = httpsOnly }
        fun build(): Config = Config(logLevel, httpsOnly)
    }

    companion object {
        @JvmStatic
        fun builder(): ConfigBuilder = ConfigBuilder()
    }
}
