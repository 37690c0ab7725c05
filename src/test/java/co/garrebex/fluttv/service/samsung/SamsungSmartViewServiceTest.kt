/*
 * Checks that after disconnect() the singleton's launchApp fails with DeviceDisconnectedException
 * and emits no value.
 */
package co.garrebex.fluttv.service.samsung

import android.app.Application
import co.garrebex.fluttv.error.DeviceDisconnectedException
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class SamsungSmartViewServiceTest {
    @Test
    fun launchingAnAppWithNoChannelFailsAsDisconnected() {
        val service = SamsungSmartViewService.getInstance()
        // The service is a singleton, so this disconnects first to clear any channel left behind
        // by earlier code in the same process.
        service.disconnect()
        service.launchApp("3201907018807", 2).test()
            .assertError(DeviceDisconnectedException::class.java)
            .assertNoValues()
    }
}
