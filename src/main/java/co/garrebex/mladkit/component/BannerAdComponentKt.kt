/*
 * Composable that places a banner view from BannerAdManager in a full-width Box. It returns the ad
 * to the manager for disposal when the view is released.
 */
@file:JvmName("BannerAdComponentKt")

package co.garrebex.mladkit.component

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.viewinterop.AndroidView
import co.garrebex.mladkit.manager.BannerAd
import co.garrebex.mladkit.manager.BannerAdManager

@Composable
fun BannerAdComponent(
    adUnitId: String,
    adSize: Int = -1,
    collapsible: Boolean = false
) {
    // Draws nothing until the manager reports it is initialized.
    if (!BannerAdManager.isInitialized.get()) return
    // This is a plain local captured by both lambdas, so onRelease disposes the same ad that
    // factory created.
    var bannerRef: BannerAd? = null

    Box(modifier = Modifier.fillMaxWidth()) {
        AndroidView(
            factory = { context ->
                bannerRef = BannerAdManager.getBannerAd(context, adUnitId, adSize, collapsible)
                bannerRef!!.adView
            },
            onRelease = { adView ->
                bannerRef?.let { ad ->
                    BannerAdManager.disposeAd(ad)
                }
            }
        )
    }
}
