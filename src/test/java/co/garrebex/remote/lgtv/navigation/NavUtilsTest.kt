/*
 * Checks the navigation helpers on a NavHostController built over a graph that starts at the home
 * route. cusNavigate and cusPopStack move to a screen and back to home. navigateWithArg puts a
 * SubscriptionArg into the route, and both DataPassNavigation.fromNav and the argument's NavType
 * read it back as an equal value.
 */
package co.garrebex.remote.lgtv.navigation

import android.app.Application
import androidx.navigation.NavGraphBuilder
import androidx.navigation.NavHostController
import androidx.navigation.NavType
import androidx.navigation.compose.ComposeNavigator
import androidx.navigation.compose.composable
import androidx.navigation.createGraph
import co.garrebex.remote.lgtv.ui.screen.subscription.data.SubscriptionArg
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class NavUtilsTest {

    /** A controller over a graph that starts at home and holds the given screens. */
    private fun navController(screens: NavGraphBuilder.() -> Unit) =
        NavHostController(RuntimeEnvironment.getApplication()).apply {
            // Without ComposeNavigator, the graph's composable destinations have no navigator to
            // handle them.
            navigatorProvider.addNavigator(ComposeNavigator())
            // Home is both the start and the first destination; screens adds the rest.
            graph = createGraph(ScreenName.HomeScreen.route) {
                composable(ScreenName.HomeScreen.route) {}
                screens()
            }
        }

    @Test
    fun closingAScreenPopsItBackToHome() {
        val navController = navController { composable(ScreenName.SubscriptionScreen.route) {} }
        navController.cusNavigate(ScreenName.SubscriptionScreen, isSingle = true)
        assertEquals(ScreenName.SubscriptionScreen.route, navController.currentDestination?.route)

        // Popping the screen leaves home on top.
        navController.cusPopStack(ScreenName.SubscriptionScreen)
        assertEquals(ScreenName.HomeScreen.route, navController.currentDestination?.route)
    }

    @Test
    fun anArgumentPassedInTheRouteIsReadBackAsItsClass() {
        val navController = navController {
            // The destination is declared with extensionRouter's route and the arguments
            // createArguments builds for SubscriptionArg.
            composable(ScreenName.SubscriptionOfferScreen.extensionRouter(), createArguments<SubscriptionArg>()) {}
        }
        val arg = SubscriptionArg("WIDGET_GUIDELINE", "WIDGET_GUIDELINE")
        navController.navigateWithArg(ScreenName.SubscriptionOfferScreen, arg)

        val entry = navController.currentBackStackEntry!!
        // fromNav rebuilds an equal SubscriptionArg from the entry.
        assertEquals(arg, DataPassNavigation.fromNav<SubscriptionArg>(entry))
        @Suppress("UNCHECKED_CAST")
        val type = entry.destination.arguments.getValue(DataPassNavigation.dataArg).type as NavType<SubscriptionArg>
        // Reading through that NavType straight from the entry's bundle gives the same value.
        assertEquals(arg, type[entry.arguments!!, DataPassNavigation.dataArg])
    }
}
