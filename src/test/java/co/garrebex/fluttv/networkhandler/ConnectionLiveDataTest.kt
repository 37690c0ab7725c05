/*
 * Checks that ConnectionLiveData keeps reporting true when a network other than the active one is
 * lost. The active network is given internet capability, and the live data is observed forever
 * into states. Every registered callback is then told of the loss, and the main looper is drained
 * after each step.
 */
package co.garrebex.fluttv.networkhandler

import android.app.Application
import android.content.Context
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import android.os.Looper
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowNetwork
import org.robolectric.shadows.ShadowNetworkCapabilities

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class ConnectionLiveDataTest {

    @Test
    fun losingOneOfTwoNetworksKeepsTheConnectionUp() {
        val app = RuntimeEnvironment.getApplication()
        val connectivity = app.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
        val wifi = ShadowNetworkCapabilities.newInstance()
        shadowOf(wifi).addCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET)
        shadowOf(connectivity).setNetworkCapabilities(connectivity.activeNetwork, wifi)
        val states = mutableListOf<Boolean>()
        ConnectionLiveData(app).observeForever { states.add(it) }
        // Lets the initial value reach the observer.
        shadowOf(Looper.getMainLooper()).idle()

        // The cellular network goes while Wi-Fi, the active network, stays.
        shadowOf(connectivity).networkCallbacks.forEach { it.onLost(ShadowNetwork.newInstance(2)) }
        shadowOf(Looper.getMainLooper()).idle()

        // One true from the start and no false after the loss.
        assertEquals(listOf(true), states)
    }
}
