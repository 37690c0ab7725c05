/*
 * Defines the closed set of screens the app can navigate to. Each screen is a singleton that
 * carries a fixed route string. The extension functions in ScreenNameKt add a parametersArg query
 * to these routes.
 */
package co.garrebex.remote.lgtv.navigation

/**
 * Because the class is sealed, every destination is one of the twelve objects below, so a when
 * over ScreenName can be exhaustive.
 */
sealed class ScreenName(
    val route: String,
) {
    data object SplashScreen : ScreenName(route = "splash_screen")

    data object IntroScreen : ScreenName(route = "intro_screen")

    data object IntroSubscription : ScreenName(route = "intro_subscription")

    data object HomeScreen : ScreenName(route = "home_screen")

    data object WidgetAddScreen : ScreenName(route = "widget_add_screen")

    data object LanguageScreen : ScreenName(route = "language_screen")

    data object SubscriptionScreen : ScreenName(route = "subscription_screen")

    data object SubscriptionOfferScreen : ScreenName(route = "subscription_offer_screen")

    data object DiscoverScreen : ScreenName(route = "discover_screen")

    data object VerifyCodeScreen : ScreenName(
        route = "verify_code_screen",
    )

    data object DrawingSignatureScreen : ScreenName(
        route = "drawing_signature_screen",
    )

    data object MiraCastScreen : ScreenName(
        route = "mira_cast_screen",
    )
}
