/*
 * Shows the intro subscription offer as a full-screen black column of header, package list and
 * bottom actions, fed by SubscriptionViewModel's view state. Taps become SubscriptionAction posts:
 * Init once on entry, Purchase for a package, and Restore. Once LocalPremiumState reports premium,
 * the screen pops itself off the back stack.
 */
package co.garrebex.remote.lgtv.ui.screen.subscription.view

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberUpdatedState
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalContext
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.navigation.NavController
import co.garrebex.remote.lgtv.data.utils.findActivity
import co.garrebex.remote.lgtv.navigation.LocalPremiumState
import co.garrebex.remote.lgtv.navigation.ScreenName
import co.garrebex.remote.lgtv.navigation.cusPopStack
import co.garrebex.remote.lgtv.ui.screen.subscription.viewmodel.SubscriptionAction
import co.garrebex.remote.lgtv.ui.screen.subscription.viewmodel.SubscriptionViewModel

@Composable
fun IntroSubsScreen(
    navController: NavController,
    model: SubscriptionViewModel = hiltViewModel()
) {
    val context = LocalContext.current
    val activity = context.findActivity()
    val viewState by model.viewState.collectAsState()
    // rememberUpdatedState gives the latest premium flag; the LaunchedEffect below keys on it so
    // that a change restarts the check.
    val isPremium by rememberUpdatedState(LocalPremiumState.current.isPremium)
    var isInitialized by remember { mutableStateOf(false) }

    val introSubPackages by rememberUpdatedState(viewState.introSubPackages)

    // Recomputed only when the package list changes. Holds the first package flagged isLifeTime,
    // or null if there is none, which decides what Continue does.
    val lifeTimePackage by remember(introSubPackages) {
        mutableStateOf(introSubPackages.find { it.isLifeTime })
    }

    // Leaves the intro flow and opens the home screen
    fun closeSubscription() {
        // Pops this screen back to the home screen that opened it, so Back on home leaves the app
        // instead of returning here.
        navController.cusPopStack(ScreenName.IntroSubscription)
    }

    // Listen for premium state changes and navigate when premium is activated
    LaunchedEffect(!isPremium) {
        // The effect reruns each time the flag flips, so a change from false to true closes the
        // screen, while false does nothing.
        if (isPremium) {
            closeSubscription()
        }
    }

    // Initialize packages data
    LaunchedEffect(isInitialized) {
        // Setting isInitialized to true restarts this effect, which then returns here, so Init is
        // posted once while this screen stays composed.
        if (isInitialized) return@LaunchedEffect
        model.postAction(SubscriptionAction.Init(context))
        isInitialized = true
    }

    Column(
        modifier = Modifier.fillMaxSize().background(Color.Black),
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        SubscriptionHeader(onClose = { closeSubscription() })

        // Content
        VerticalPackages(
            packages = introSubPackages,
            onPressed = { pkg -> model.postAction(SubscriptionAction.Purchase(pkg, activity)) }
        )

        // Bottom section
        SubscriptionBottom(
            onClose = { closeSubscription() },
            onContinue = {
                if (lifeTimePackage != null) {
                    // With a lifetime package, Continue buys it; with none, for example while the
                    // list is still empty, Continue just closes the screen.
                    lifeTimePackage?.let {
                        model.postAction(SubscriptionAction.Purchase(it, activity))
                    }
                } else {
                    closeSubscription()
                }
            },
            onRestore = { model.postAction(SubscriptionAction.Restore) }
        )
    }
}
