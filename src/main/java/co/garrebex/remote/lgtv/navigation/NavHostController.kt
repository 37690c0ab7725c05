/*
 * Builds the app's Compose navigation graph. It reads the store state from a Hilt-provided
 * AppPremiumManager and exposes it through LocalPremiumState to every screen in the graph. The
 * graph starts at the splash screen. Every other screen is registered through setComposable, which
 * adds the same slide and fade transitions, and most of them render nothing once their back-stack
 * entry is destroyed. Some screens log a screen view when they appear.
 */
package co.garrebex.remote.lgtv.navigation

import app.analytics.Analytics
import androidx.compose.animation.AnimatedContentTransitionScope
import androidx.compose.animation.AnimatedVisibilityScope
import androidx.compose.animation.core.tween
import androidx.compose.animation.fadeIn
import androidx.compose.animation.fadeOut
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.lifecycle.Lifecycle
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavDeepLink
import androidx.navigation.NavGraphBuilder
import androidx.navigation.NamedNavArgument
import androidx.navigation.compose.NavHost
import androidx.navigation.compose.composable
import androidx.navigation.compose.rememberNavController
import co.garrebex.remote.lgtv.data.global.AppPremiumManager
import co.garrebex.remote.lgtv.ui.screen.discover.DiscoverScreen
import co.garrebex.remote.lgtv.ui.screen.home.HomeScreen
import co.garrebex.remote.lgtv.ui.screen.intro.view.IntroScreen
import co.garrebex.remote.lgtv.ui.screen.language.view.LanguageScreen
import co.garrebex.remote.lgtv.ui.screen.miracast.view.MiraCastView
import co.garrebex.remote.lgtv.ui.screen.signature.DrawingSignatureScreen
import co.garrebex.remote.lgtv.ui.screen.splash.view.SplashScreen
import co.garrebex.remote.lgtv.ui.screen.subscription.data.SubscriptionArg
import co.garrebex.remote.lgtv.ui.screen.subscription.view.IntroSubsScreen
import co.garrebex.remote.lgtv.ui.screen.subscription.view.SubscriptionOfferScreen
import co.garrebex.remote.lgtv.ui.screen.subscription.view.SubscriptionScreen
import co.garrebex.remote.lgtv.ui.screen.widget_add.WidgetAddScreen

/**
 * Duration in milliseconds passed to tween for all four transitions in setComposable, so each
 * transition lasts half a second.
 */
const val speedAnimation = 500

/**
 * The manager parameter defaults to hiltViewModel(), so callers normally pass nothing and get the
 * instance scoped to the current ViewModel store owner.
 */
@Composable
fun NavHostController(manager: AppPremiumManager = hiltViewModel()) {
    // rememberNavController keeps one controller across recompositions, and that same instance is
    // handed to every screen so they all navigate the same back stack.
    val navController = rememberNavController()

    // collectAsState turns the flow into Compose state, so each new emission recomposes this
    // function and re-provides the value below.
    val storekitState by manager.storekitStateFlow.collectAsState()

    // Wrapping the whole NavHost lets any screen read LocalPremiumState directly instead of
    // receiving the manager as a parameter.
    CompositionLocalProvider(LocalPremiumState provides storekitState) {
        NavHost(
            navController = navController,
            startDestination = ScreenName.SplashScreen.route
        ) {

            setComposable(route = ScreenName.HomeScreen.route) {
                // Skip content for entries whose lifecycle is already destroyed
                if (it.lifecycle.currentState != Lifecycle.State.DESTROYED) {
                    // LaunchedEffect(Unit) runs when this entry's content enters composition, not
                    // on every recomposition. Returning to the screen after it left composition
                    // logs the view again.
                    LaunchedEffect(Unit) {
                        Analytics.trackScreen("REMOTE", "REMOTE")
                    }
                    HomeScreen(navController)
                }
            }

            setComposable(route = ScreenName.DiscoverScreen.route) {
                if (it.lifecycle.currentState != Lifecycle.State.DESTROYED) {
                    LaunchedEffect(Unit) {
                        Analytics.trackScreen("CONNECT_TV", "CONNECT_TV")
                    }
                    DiscoverScreen(navController)
                }
            }

            // This screen logs no screen view, unlike the remote, connect and subscription
            // screens.
            setComposable(route = ScreenName.MiraCastScreen.route) {
                if (it.lifecycle.currentState != Lifecycle.State.DESTROYED) {
                    MiraCastView(navController)
                }
            }

            setComposable(route = ScreenName.IntroScreen.route) {
                if (it.lifecycle.currentState != Lifecycle.State.DESTROYED) {
                    IntroScreen(navController)
                }
            }

            setComposable(route = ScreenName.SubscriptionScreen.route) {
                if (it.lifecycle.currentState != Lifecycle.State.DESTROYED) {
                    LaunchedEffect(Unit) {
                        Analytics.trackScreen("SUBSCRIPTION_PAGE", "SUBSCRIPTION_PAGE")
                    }
                    SubscriptionScreen(navController)
                }
            }

            // This is the only destination that declares navigation arguments, built from
            // SubscriptionArg. Its route comes from extensionRouter() rather than the plain route
            // property.
            setComposable(route = ScreenName.SubscriptionOfferScreen.extensionRouter(), arguments = createArguments<SubscriptionArg>()) {
                if (it.lifecycle.currentState != Lifecycle.State.DESTROYED) {
                    SubscriptionOfferScreen(navController)
                }
            }

            // Splash is registered with plain composable, so it gets NavHost's default transitions
            // and has no destroyed-lifecycle check.
            composable(route = ScreenName.SplashScreen.route) {
                SplashScreen(navController)
            }

            setComposable(route = ScreenName.IntroSubscription.route) {
                if (it.lifecycle.currentState != Lifecycle.State.DESTROYED) {
                    LaunchedEffect(Unit) {
                        Analytics.trackScreen("INTRO_SUBSCRIPTION", "INTRO_SUBSCRIPTION")
                    }
                    IntroSubsScreen(navController)
                }
            }

            setComposable(route = ScreenName.LanguageScreen.route) {
                if (it.lifecycle.currentState != Lifecycle.State.DESTROYED) {
                    LanguageScreen(navController)
                }
            }

            setComposable(route = ScreenName.DrawingSignatureScreen.route) {
                if (it.lifecycle.currentState != Lifecycle.State.DESTROYED) {
                    DrawingSignatureScreen(navController)
                }
            }

            setComposable(route = ScreenName.WidgetAddScreen.route) {
                if (it.lifecycle.currentState != Lifecycle.State.DESTROYED) {
                    WidgetAddScreen(navController)
                }
            }
        }
    }
}

/**
 * Registers a destination with a fixed set of transitions; arguments and deep links default to
 * empty lists, and content receives the back-stack entry.
 */
fun NavGraphBuilder.setComposable(route: String, arguments: List<NamedNavArgument> = listOf(), deepLinks: List<NavDeepLink> = listOf(), content: @Composable AnimatedVisibilityScope.(NavBackStackEntry) -> Unit) {
    // Opening a screen slides it up from below while the covered screen fades out. Going back
    // fades the revealed screen in and slides the popped one down, each over speedAnimation (500
    // ms).
    composable(route = route, arguments = arguments, deepLinks = deepLinks,
        enterTransition = {
            slideIntoContainer(
                animationSpec = tween(speedAnimation),
                towards = AnimatedContentTransitionScope.SlideDirection.Up
            )
        }, exitTransition = {
            fadeOut(
                animationSpec = tween(speedAnimation)
            )
        }, popEnterTransition = {
            fadeIn(
                animationSpec = tween(speedAnimation)
            )
        }, popExitTransition = {
            slideOutOfContainer(
                animationSpec = tween(speedAnimation),
                towards = AnimatedContentTransitionScope.SlideDirection.Down
            )
        }, content = content
    )
}
