/*
 * Runs the app's ConnectSDK stack end to end against a TvStandIn on the loopback address: SSDP
 * discovery, PIN pairing and one key press. Each step is polled by eventually while the main
 * looper is idled. A second test starts MainActivity with Hilt and reads private fields to check
 * that two screens' view models reach the same connection object. tearDown destroys the
 * DiscoveryManager singleton and stops the TvStandIn, so each test begins discovery from scratch.
 */
package co.garrebex.remote.lgtv.domain.usecase

import android.app.Application
import android.os.Looper
import co.garrebex.fluttv.community.Command
import co.garrebex.fluttv.service.DeviceType
import androidx.lifecycle.ViewModelProvider
import co.garrebex.remote.lgtv.activity.App
import co.garrebex.remote.lgtv.activity.MainActivity
import co.garrebex.remote.lgtv.data.repository.ConnectSDKRepositoryImp
import co.garrebex.remote.lgtv.di.AppModule
import co.garrebex.remote.lgtv.ui.screen.discover.DiscoverViewModel
import co.garrebex.remote.lgtv.ui.screen.remote.viewmodel.RemoteViewModel
import com.connectsdk.discovery.DiscoveryManager
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertSame
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import tvstandin.TvStandIn

/** The app's TV connection service, built by AppModule's providers, through the use case the screens call. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class ConnectSDKUseCaseTest {
    /**
     * Started when the test instance is constructed, so its SSDP port is known before the test
     * sets the system properties.
     */
    private val tv = TvStandIn("Living Room TV", "LG Electronics").start()

    /**
     * Idles the looper, reads a value and returns as soon as check passes. After 5000 ms it
     * returns the last value anyway, so the assertion that follows reports the failure.
     */
    private fun <T> eventually(read: () -> T, check: (T) -> Boolean): T {
        val end = System.currentTimeMillis() + 5000
        while (true) {
            shadowOf(Looper.getMainLooper()).idle()
            val value = read()
            if (check(value) || System.currentTimeMillis() > end) return value
            Thread.sleep(50)
        }
    }

    @After
    fun tearDown() {
        DiscoveryManager.getInstance().onDestroy()
        tv.stop()
    }

    @Test
    fun discoversTheTvConnectsWithThePinAndSendsAKey() {
        // These properties aim SSDP discovery at the TvStandIn's port on 127.0.0.1. They are set
        // before the stack is built and before discover is called.
        System.setProperty("connectsdk.ssdp.address", "127.0.0.1")
        System.setProperty("connectsdk.ssdp.port", tv.ssdpPort().toString())
        val connectSDK = AppModule.providerConnectSDK(RuntimeEnvironment.getApplication())
        // The chain is built by hand from AppModule's provider functions, so the real repository
        // and API are the ones under test.
        val useCase = ConnectSDKUseCase(AppModule.provideConnectSDKRepository(
            ConnectSDKRepositoryImp(AppModule.provideConnectApi(connectSDK))))

        useCase.discover()
        val found = eventually({ runBlocking { useCase.getDeviceFound().first() } }) { it.isNotEmpty() }
        assertEquals(DeviceType.LG, found.single().deviceType)

        useCase.connectDevice(found.single())
        // A positive value from pairRequire means the TV has asked for a PIN. The PIN that the
        // TvStandIn generated is then sent back through sendPaidCode.
        eventually({ runBlocking { useCase.pairRequire().first() } }) { it > 0 }
        useCase.sendPaidCode(tv.lastPin())
        val connected = eventually({ runBlocking { useCase.deviceConnected().first() } }) { it != null }
        assertEquals("Living Room TV", connected?.name)

        useCase.postCommand(Command.UP)
        // The check is made on the TV's side: keys() lists what arrived there, so seeing UP shows
        // the command crossed the connection.
        assertEquals(listOf("UP"), eventually({ tv.keys() }) { it.isNotEmpty() })
    }

    @Test
    @Config(application = App::class)
    fun theScreensShareOneConnectionServiceFromHilt() {
        // setup() runs the activity through its creation, so ViewModelProvider can create the Hilt
        // view models for it.
        val models = ViewModelProvider(Robolectric.buildActivity(MainActivity::class.java).setup().get())
        // Follows connectSDKUseCase, then connectSDKRepository, then connectSDKApi through private
        // fields by reflection. If any of these fields is renamed, getDeclaredField throws
        // NoSuchFieldException.
        fun service(model: Any) = listOf("connectSDKUseCase", "connectSDKRepository", "connectSDKApi")
            .fold(model) { owner, name -> owner.javaClass.getDeclaredField(name).apply { isAccessible = true }.get(owner) }
        // assertSame requires the very same API instance, so a provider that made a new one for
        // each view model would fail this check.
        assertSame(service(models[DiscoverViewModel::class.java]), service(models[RemoteViewModel::class.java]))
    }
}
