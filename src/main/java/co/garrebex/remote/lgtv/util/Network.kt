/*
 * Returns the phone's Wi-Fi IPv4 address as dotted text, taken from WifiManager's connection info.
 */
package co.garrebex.remote.lgtv.util

import android.content.Context
import android.net.wifi.WifiManager
import android.text.format.Formatter

object Network {

    fun getIpAddress(context: Context): String {
        val wifiManager = context.getSystemService(Context.WIFI_SERVICE) as WifiManager
        val wifiInfo = wifiManager.getConnectionInfo()
        // An address int of 0 formats as 0.0.0.0.
        return Formatter.formatIpAddress(wifiInfo.ipAddress)
    }
}
