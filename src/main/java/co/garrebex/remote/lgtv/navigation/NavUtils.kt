/*
 * NavController extensions that guard navigation and pass values between screens as JSON.
 * cusNavigate and navigateWithArg can refuse to navigate when the target is already on top, and
 * cusNavigate also refuses while cusPopStack is popping, through the shared isPop flag. Arguments
 * travel in the route built by extensionDataRouter and are parsed by the DataNavType that
 * createArguments installs. Results go back through popBackStackData, which writes JSON into the
 * previous entry's SavedStateHandle, and getBackStackData reads it once that entry is current
 * again.
 */
package co.garrebex.remote.lgtv.navigation

import androidx.navigation.NamedNavArgument
import androidx.navigation.NavController
import androidx.navigation.NavDestination
import androidx.navigation.NavGraph
import androidx.navigation.NavOptions
import androidx.navigation.Navigator
import androidx.navigation.navArgument
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken

// Set while cusPopStack pops, so single navigations are ignored meanwhile
private var isPop = false

/**
 * Looks the route up in the navigation graph, not the back stack, so it is true for any registered
 * screen.
 */
fun NavController.checkListNavExist(target: ScreenName): Boolean {
    return findDestination(target.route) != null
}

/**
 * True when target is not on top, meaning navigation may go ahead; with an empty back stack the
 * route is null and the result is true.
 */
fun NavController.checkNavExist(target: ScreenName): Boolean {
    // A route's query part (such as ?parametersArg={parametersArg}) is left out of the comparison.
    val route = currentBackStackEntry?.destination?.route?.substringBefore('?')
    return route != target.route
}

fun NavController.cusNavigate(
    target: ScreenName,
    isSingle: Boolean = false,
    navOptions: NavOptions? = null,
    navigatorExtras: Navigator.Extras? = null
) {
    if (!isSingle) {
        this.navigate(
            target.route,
            navOptions = navOptions,
        )
    } else {
        if (this.checkNavExist(target)) {
            // A single navigation requested during cusPopStack's pop is dropped, not queued.
            if (!isPop) {
                this.navigate(
                    target.route,
                    navOptions = navOptions,
                )
            }
        }
    }
}

/**
 * Pops routePop itself, only when it is already on top and HomeScreen is in the graph.
 */
fun NavController.cusPopStack(routePop: ScreenName) {
    val route = this.currentBackStackEntry?.destination?.route
    if (route == routePop.route) {
        if (checkListNavExist(ScreenName.HomeScreen)) {
            if (!isPop) {
                isPop = true
                // The inclusive pop removes routePop itself along with anything above it, and
                // isPop is true only for the duration of this call.
                this.popBackStack(routePop.route, true)
                isPop = false
            }
        }
    }
}


inline fun <reified T> NavController.getBackStackData(key: String = DataPassNavigation.dataPop): T? {
    val data = if (this.currentBackStackEntry?.savedStateHandle?.contains(key) == true) {
        val type = (object : TypeToken<T>() {}).type
        val value = this.currentBackStackEntry?.savedStateHandle
        val jsonRaw = value?.get<String?>(key)
        // A missing or blank value gives null, and the value is not removed, so a later call reads
        // it again.
        if (jsonRaw.isNullOrBlank()) null else Gson().fromJson<T>(jsonRaw, type)
    } else null
    return data
}

inline fun <reified T> createArguments(): List<NamedNavArgument> = listOf(
    navArgument(DataPassNavigation.dataArg) {
        nullable = true
        type = DataNavType<T>(object : TypeToken<T>() {}.type)
    },
)

fun NavController.navigateWithArg(
    target: ScreenName,
    arg: Any,
    isSingle: Boolean = false,
    navOptions: NavOptions? = null,
    navigatorExtras: Navigator.Extras? = null
) {
    if (!isSingle) {
        this.navigate(
            target.extensionDataRouter(arg),
            navOptions = navOptions,
        )
    } else {
        // Unlike cusNavigate, the single case here does not check isPop.
        if (this.checkNavExist(target)) {
            this.navigate(
                target.extensionDataRouter(arg),
                navOptions = navOptions,
            )
        }
    }
}

fun NavController.popBackStackData(data: Any, key: String = DataPassNavigation.dataPop) {
    // skip the current entry, then take the nearest entry below it that is not a graph
    val prevBackStackEntry = this.currentBackStack.value
        .reversed()
        .iterator()
        .also { if (it.hasNext()) it.next() }
        .asSequence()
        .find { !it.destination.isExcludedElement }
    // If there is no entry below, the data is dropped but the pop still runs.
    prevBackStackEntry?.savedStateHandle?.set(key, Gson().toJson(data))
    this.popBackStack()
}

private val NavDestination.isExcludedElement: Boolean
    get() = this is NavGraph
