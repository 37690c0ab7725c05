/*
 * Builds a fresh ConnectSdkImp on each call from the context and the optional cast service id.
 */
package co.garrebex.fluttv

import android.content.Context

import co.garrebex.fluttv.community.ConnectSdkImp

object ConnectSDKProvider {
    fun provideConnectSDK(context: Context, appCastServiceID: String?): ConnectSDK {
        return ConnectSdkImp(context, appCastServiceID)
    }
}
