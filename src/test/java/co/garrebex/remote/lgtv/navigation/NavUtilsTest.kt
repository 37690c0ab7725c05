package co.garrebex.remote.lgtv.navigation

import android.app.Application
import androidx.navigation.NavHostController
import androidx.navigation.compose.ComposeNavigator
import androidx.navigation.compose.composable
import androidx.navigation.createGraph
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class NavUtilsTest {

    @Test
    fun closingAScreenPopsItBackToHome() {
        val navController = NavHostController(RuntimeEnvironment.getApplication()).apply {
            // Composable destinations need ComposeNavigator registered before the graph is set.
            navigatorProvider.addNavigator(ComposeNavigator())
            graph = createGraph(ScreenName.HomeScreen.route) {
                composable(ScreenName.HomeScreen.route) {}
                composable(ScreenName.SubscriptionScreen.route) {}
            }
        }
        navController.cusNavigate(ScreenName.SubscriptionScreen, isSingle = true)
        assertEquals(ScreenName.SubscriptionScreen.route, navController.currentDestination?.route)

        // Popping the subscription screen must land on Home, the start destination.
        navController.cusPopStack(ScreenName.SubscriptionScreen)
        assertEquals(ScreenName.HomeScreen.route, navController.currentDestination?.route)
    }
}
