/*
 * Checks that MLConnectSDKStorage, reached through getInstance, still stores and reads back a Sony
 * token after setup has been called twice with a read in between.
 */
package co.garrebex.fluttv.storage

import android.app.Application
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class MLConnectSDKStorageTest {

    @Test
    fun aTokenSavedAfterASecondSetupReadsBack() = runBlocking {
        val storage = MLConnectSDKStorage.getInstance()
        // The app's ConnectSdkImp sets the storage up, then the widget's sets it up again.
        storage.setup(RuntimeEnvironment.getApplication())
        // Reads once after the first setup, before the second setup runs.
        storage.getSonyToken().first()
        storage.setup(RuntimeEnvironment.getApplication())

        storage.setSonyToken("Zmy2")

        // The value written after the second setup is the one read back.
        assertEquals("Zmy2", storage.getSonyToken().first())
    }
}
