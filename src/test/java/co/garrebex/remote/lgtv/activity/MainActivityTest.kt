package co.garrebex.remote.lgtv.activity

import co.garrebex.remote.lgtv.run.Phone
import com.connectsdk.discovery.DiscoveryManager
import org.junit.AfterClass
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Rule
import org.junit.Test
import org.junit.rules.TemporaryFolder
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import tvstandin.TvStandIn

/** The start as the launcher makes it, through the run's Phone: the intro, then past the intro and paywall, home. */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = Phone.SCREEN)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class MainActivityTest {
    companion object {
        lateinit var tv: TvStandIn

        @BeforeClass
        @JvmStatic
        fun startTv() {
            tv = Phone.startTv()
        }

        @AfterClass
        @JvmStatic
        fun stopTv() {
            DiscoveryManager.getInstance().onDestroy()
            tv.stop()
        }
    }

    @get:Rule
    val folder = TemporaryFolder()

    @Test
    fun startsFromTheLauncherOnTheIntroAndReachesTheHomeTabs() {
        val phone = Phone(tv, folder.root)
        assertTrue(phone.screen(), phone.shows("Control your TV from your phone"))

        val limitedUse = "tap:Continue with limited use"
        listOf("tap:Skip", "tap:No, thanks", limitedUse, limitedUse).forEach(phone::step)
        assertTrue(phone.screen(), listOf("Remote", "Cast", "Channels", "Settings").all(phone::shows))
    }
}
