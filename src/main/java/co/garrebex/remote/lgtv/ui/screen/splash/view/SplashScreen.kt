/*
 * Shows a black splash with a logo, the app name and an indeterminate progress bar, and asks
 * SplashViewModel to start its initialisation once. A second effect watches isCompleted in the
 * collected state. When it turns true, the effect removes the splash route from the back stack,
 * then opens the intro screen on a first open or the home screen otherwise. The order of these
 * steps keeps users from navigating back to the splash.
 */
package co.garrebex.remote.lgtv.ui.screen.splash.view

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.BoxScope
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.material3.LinearProgressIndicator
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.runtime.collectAsState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.navigation.NavController
import co.garrebex.remote.lgtv.R
import co.garrebex.remote.lgtv.config.AppEnvConfig
import co.garrebex.remote.lgtv.navigation.ScreenName
import co.garrebex.remote.lgtv.ui.res.AppDimens
import co.garrebex.remote.lgtv.ui.screen.splash.viewmodel.SplashAction
import co.garrebex.remote.lgtv.ui.screen.splash.viewmodel.SplashViewModel
import co.garrebex.remote.lgtv.ui.theme.AppTextStyle
import co.garrebex.remote.lgtv.ui.theme.ColorC67
import timber.log.Timber

@Composable
fun BoxScope.CustomLinearProgressBar() {
    LinearProgressIndicator(
        modifier = Modifier
            .padding(bottom = 100.dp)
            .width(100.dp)
            .height(2.dp)
            .align(Alignment.BottomCenter),
        color = ColorC67,
    )
}

@Composable
fun SplashScreen(
    navController: NavController, model: SplashViewModel = hiltViewModel()
) {
    val context = LocalContext.current
    // The remembered flag lasts across recompositions, so InitSplash is posted once while this
    // screen stays in the composition.
    var isInitialized by remember { mutableStateOf(false) }

    val viewState by model.viewState.collectAsState()

    // Setting the flag to true restarts this effect, but the check then skips the second post.
    LaunchedEffect(isInitialized) {
        if (!isInitialized) {
            model.postAction(SplashAction.InitSplash(context))
            isInitialized = true
        }
    }
    // Keyed on isCompleted, so this effect runs again whenever the value changes. While the value
    // is false, it only logs.
    LaunchedEffect(viewState.isCompleted) {
        Timber.tag(this::class.java.simpleName)
        viewState.isCompleted
        Timber.d("is completed")
        if (viewState.isCompleted) {
            // Drop the splash screen from the back stack before leaving it
            navController.popBackStack(ScreenName.SplashScreen.route, inclusive = true)
            // isFirstOpen is read from the same state snapshot that reported completion.
            if (viewState.isFirstOpen) {
                navController.navigate(ScreenName.IntroScreen.route)
            } else {
                navController.navigate(ScreenName.HomeScreen.route)
            }
        }
    }
    // The Box fills the screen, so the progress bar's bottom alignment is measured from the
    // screen's bottom edge.
    Box(modifier = Modifier.fillMaxSize().background(Color.Black)) {
        Column(
            modifier = Modifier.align(Alignment.Center),
            horizontalAlignment = Alignment.CenterHorizontally,
        ) {
            Image(painter = painterResource(id = R.drawable.ic_splash_screen),
                contentDescription = "Splash Screen Image",
                modifier = Modifier.size(100.dp))
            Text(
                text = AppEnvConfig.appName,
                modifier = Modifier.padding(top = AppDimens.smallSpacing),
                style = AppTextStyle.typography.h1.copy(fontSize = 18.sp),
            )
        }
        CustomLinearProgressBar()
    }
}
