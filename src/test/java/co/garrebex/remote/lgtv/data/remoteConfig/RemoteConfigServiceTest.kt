/*
 * Checks that after RemoteConfigService.init the parsed values match the bundled defaults: the
 * interstitial rule, five subscription packages and the title key of the intro subscription.
 */
package co.garrebex.remote.lgtv.data.remoteConfig

import co.garrebex.remote.lgtv.data.limit.ad.LimitInterstitialInfo
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Test

class RemoteConfigServiceTest {

    @Test
    fun theDefaultsAreInForceAfterFetchAndActivate() {
        runBlocking { RemoteConfigService.init() }

        // showEvery 5 is the five-press cycle that LimitAdViewModelTest relies on.
        assertEquals(LimitInterstitialInfo(showAfter = 1, showEvery = 5, remoteAfter = 10), RemoteConfigService.limitShowInterstitial)
        assertEquals(5, RemoteConfigService.getSubscriptionPackages.size)
        assertEquals("subscription_contents_intro_subscription_title", RemoteConfigService.contentSubscription.introSubscription.title)
    }
}
