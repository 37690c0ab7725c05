package co.garrebex.remote.lgtv.ui.screen

import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import android.net.wifi.WifiManager
import android.os.Looper
import co.garrebex.fluttv.community.Device
import co.garrebex.remote.lgtv.data.repository.ConnectSDKRepositoryImp
import co.garrebex.remote.lgtv.di.AppModule
import co.garrebex.remote.lgtv.domain.usecase.ConnectSDKUseCase
import com.connectsdk.discovery.DiscoveryManager
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowNetworkCapabilities
import org.robolectric.shadows.ShadowWifiInfo
import tvstandin.TvStandIn
import java.net.InetAddress

/** The TV stand-in on 127.0.0.1 and the use case the screens' view models get from AppModule's providers. */
class TvOnLoopback(manufacturer: String = "LG Electronics") {
    val tv: TvStandIn = TvStandIn("Living Room TV", manufacturer).start()
    val useCase: ConnectSDKUseCase

    init {
        // The network is up, as on a phone on Wi-Fi: read as down, it would clear the found TVs whenever
        // its status came in after them.
        val connectivity = RuntimeEnvironment.getApplication().getSystemService(ConnectivityManager::class.java)!!
        val internet = ShadowNetworkCapabilities.newInstance()
        shadowOf(internet).addCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET)
        shadowOf(connectivity).setNetworkCapabilities(connectivity.activeNetwork, internet)
        System.setProperty("connectsdk.ssdp.address", "127.0.0.1")
        System.setProperty("connectsdk.ssdp.port", tv.ssdpPort().toString())
        val connectSDK = AppModule.providerConnectSDK(RuntimeEnvironment.getApplication())
        useCase = ConnectSDKUseCase(AppModule.provideConnectSDKRepository(
            ConnectSDKRepositoryImp(AppModule.provideConnectApi(connectSDK))))
    }

    /** Runs the main looper until check passes or 5 s have gone, and returns the last value read. */
    fun <T> eventually(read: () -> T, check: (T) -> Boolean): T {
        val end = System.currentTimeMillis() + 5000
        while (true) {
            shadowOf(Looper.getMainLooper()).idle()
            val value = read()
            if (check(value) || System.currentTimeMillis() > end) return value
            Thread.sleep(50)
        }
    }

    /** Discovers the TV and pairs with the PIN it shows, as the discover sheet does. */
    fun connect(): Device {
        useCase.discover()
        val found = eventually({ runBlocking { useCase.getDeviceFound().first() } }) { it.isNotEmpty() }
        useCase.connectDevice(found.single())
        eventually({ runBlocking { useCase.pairRequire().first() } }) { it > 0 }
        useCase.sendPaidCode(tv.lastPin())
        return eventually({ runBlocking { useCase.deviceConnected().first() } }) { it != null }!!
    }

    /** Wi-Fi on this machine's loopback, so KtorSever's URLs reach the stand-in. */
    fun wifiOnLoopback() {
        val wifi = RuntimeEnvironment.getApplication().getSystemService(WifiManager::class.java)
        shadowOf(wifi).setConnectionInfo(ShadowWifiInfo.newInstance().also {
            shadowOf(it).setInetAddress(InetAddress.getByName("127.0.0.1"))
        })
    }

    fun stop() {
        DiscoveryManager.getInstance().onDestroy()
        tv.stop()
    }
}
