package co.garrebex.remote.lgtv.navigation

import androidx.navigation.NavBackStackEntry
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken

object DataPassNavigation {
    const val dataArg = "parametersArg"
    const val dataPop = "parametersPop"

    /**
     * Reified T keeps the full generic type, as createArguments does for DataNavType, so nested and
     * generic classes parse correctly.
     */
    inline fun <reified T> fromNav(navBackStackEntry: NavBackStackEntry): T {
        val type = object : TypeToken<T>() {}.type
        val args = navBackStackEntry.arguments?.getString(dataArg)
        // With no argument under dataArg, args is null and Gson returns null, which fails at
        // runtime for a non-null T.
        return Gson().fromJson(args, type)
    }


}
