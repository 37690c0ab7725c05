package co.garrebex.remote.lgtv.activity

import co.garrebex.remote.lgtv.run.Phone
import com.connectsdk.discovery.DiscoveryManager
import org.junit.AfterClass
import org.junit.Assert.assertFalse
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

/** The start as the launcher makes it, through the run's Phone: the intro, its paywall, then home and its tabs. */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = Phone.SCREEN)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class MainActivityTest {
    companion object {
        lateinit var tv: TvStandIn

        @BeforeClass
        @JvmStatic
        fun startTv() {
            // Runs before each test's Application starts, so the SSDP properties set by startTv
            // are already in place when discovery begins.
            tv = Phone.startTv()
        }

        @AfterClass
        @JvmStatic
        fun stopTv() {
            // Stops discovery before the TV it points at goes away.
            DiscoveryManager.getInstance().onDestroy()
            tv.stop()
        }
    }

    @get:Rule
    val folder = TemporaryFolder()

    @Test
    fun startsFromTheLauncherOnTheIntroAndReturnsFromItsPaywallToHome() {
        val phone = Phone(tv, folder.root)
        // screen() is passed as the failure message, so a failing assert prints what was on
        // screen.
        assertTrue(phone.screen(), phone.shows("Control your TV from your phone"))

        listOf("tap:Skip", "tap:No, thanks", "tap:Continue with limited use").forEach(phone::step)
        assertTrue(phone.screen(), listOf("Remote", "Cast", "Channels", "Settings").all(phone::shows))
        // The paywall's button must be gone from home, not just hidden behind it.
        assertFalse(phone.screen(), "Continue with limited use" in phone.screen())
        phone.step("tap:Settings")
        assertTrue(phone.screen(), listOf("Restore purchase", "Terms of Service", "Privacy Policy", "Language", "Rate us",
            "Share app", "Contact us").all(phone::shows))
        phone.step("back")
        // Back on Settings is expected to finish the launcher activity.
        assertTrue(phone.finished)
    }

    @Test
    fun screenMirroringOnTheCastTabOpensTheMiraCastScreen() {
        val phone = Phone(tv, folder.root)
        listOf("tap:Skip", "tap:No, thanks", "tap:Continue with limited use", "tap:Connect", "tap:Living Room TV",
            "type:{pin}", "tap:ic_check#2", "tap:Cast", "tap:Screen Mirroring").forEach(phone::step)
        assertTrue(phone.screen(), phone.shows("Start Mirroring"))
    }
}
