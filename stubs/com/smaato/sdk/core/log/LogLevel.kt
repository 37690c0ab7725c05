// Stand-in for the Smaato SDK's initialisation (an ad service): the log level given to its Config.
package com.smaato.sdk.core.log

enum class LogLevel { INFO }
