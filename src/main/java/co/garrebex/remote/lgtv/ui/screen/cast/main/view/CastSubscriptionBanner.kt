/*
 * Shows a tappable banner image in the cast list for non-premium users, which navigates to the
 * subscription offer route. CastSubscriptionBanner returns a LazyItemScope lambda that reads the
 * premium State each time it composes. PremiumBanner wraps a plain flag and calls that lambda at
 * once. For premium users the item draws nothing.
 */
package co.garrebex.remote.lgtv.ui.screen.cast.main.view

import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.compose.runtime.rememberUpdatedState
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp
import androidx.navigation.NavController
import co.garrebex.remote.lgtv.R
import co.garrebex.remote.lgtv.navigation.ScreenName
import co.garrebex.remote.lgtv.widget.clickableSingle

fun CastSubscriptionBanner(
    navController: NavController,
    isPremium: State<Boolean>,
): @Composable LazyItemScope.() -> Unit = {
    if (!isPremium.value) {
        // Padding comes before clip and the click handler, so the 18dp rounded corners and the tap
        // area cover only the image inside the padding.
        Image(
            painter = painterResource(R.drawable.img_cast_banner_subs),
            contentDescription = null,
            modifier =
                Modifier
                    .padding(horizontal = 20.dp, vertical = 14.dp)
                    .fillMaxWidth()
                    .clip(RoundedCornerShape(18.dp))
                    .clickableSingle { navController.navigate(ScreenName.SubscriptionOfferScreen.route) },
            contentScale = ContentScale.Fit,
        )
    }
}

/**
 * The banner as CastScreen places it in its list, from a plain premium flag.
 */
@Composable
fun LazyItemScope.PremiumBanner(isPremium: Boolean, navController: NavController) {
    // The trailing () runs the returned lambda in this LazyItemScope, with the flag held by
    // rememberUpdatedState across recompositions.
    CastSubscriptionBanner(navController, rememberUpdatedState(isPremium))()
}
