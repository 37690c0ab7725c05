package co.garrebex.remote.lgtv.domain.usecase

import android.app.Application
import android.os.Looper
import co.garrebex.fluttv.community.Command
import co.garrebex.fluttv.service.DeviceType
import co.garrebex.remote.lgtv.data.repository.ConnectSDKRepositoryImp
import co.garrebex.remote.lgtv.di.AppModule
import com.connectsdk.discovery.DiscoveryManager
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import tvstandin.TvStandIn

/** The app's TV connection service, built by AppModule's providers, through the use case the screens call. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class ConnectSDKUseCaseTest {
    private val tv = TvStandIn("Living Room TV", "LG Electronics").start()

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
        System.setProperty("connectsdk.ssdp.address", "127.0.0.1")
        System.setProperty("connectsdk.ssdp.port", tv.ssdpPort().toString())
        val connectSDK = AppModule.providerConnectSDK(RuntimeEnvironment.getApplication())
        val useCase = ConnectSDKUseCase(AppModule.provideConnectSDKRepository(
            ConnectSDKRepositoryImp(AppModule.provideConnectApi(connectSDK))))

        useCase.discover()
        val found = eventually({ runBlocking { useCase.getDeviceFound().first() } }) { it.isNotEmpty() }
        assertEquals(DeviceType.LG, found.single().deviceType)

        useCase.connectDevice(found.single())
        eventually({ runBlocking { useCase.pairRequire().first() } }) { it > 0 }
        useCase.sendPaidCode(tv.lastPin())
        val connected = eventually({ runBlocking { useCase.deviceConnected().first() } }) { it != null }
        assertEquals("Living Room TV", connected?.name)

        useCase.postCommand(Command.UP)
        assertEquals(listOf("UP"), eventually({ tv.keys() }) { it.isNotEmpty() })
    }
}
