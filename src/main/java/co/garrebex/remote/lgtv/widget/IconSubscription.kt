/*
 * Shows a round premium icon button that sends the given NavController to the subscription screen
 * through the cusNavigate extension when tapped.
 */
package co.garrebex.remote.lgtv.widget

import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material3.IconButton
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp
import androidx.navigation.NavController
import co.garrebex.remote.lgtv.R
import co.garrebex.remote.lgtv.navigation.ScreenName
import co.garrebex.remote.lgtv.navigation.cusNavigate

@Composable
fun IconSubscription(navController: NavController, modifier: Modifier = Modifier) {
    // The 40 dp size and the circular clip are chained after the caller's modifier, so the
    // button's outline stays round.
    IconButton(
        onClick = {
            navController.cusNavigate(ScreenName.SubscriptionScreen, true)
        },
        modifier = modifier.size(40.dp).clip(CircleShape),
    ) {
        // fillMaxSize stretches the drawable over the whole button area, and the description gives
        // screen readers a label.
        Image(
            painter = painterResource(id = R.drawable.ic_premium),
            contentDescription = "Premium Subscription",
            modifier = Modifier.fillMaxSize()
        )
    }
}
