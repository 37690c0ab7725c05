/*
 * Builds routes that carry one parametersArg query: a placeholder pattern used when declaring a
 * destination, and a URL-encoded Gson JSON value used when navigating to it.
 */
package co.garrebex.remote.lgtv.navigation

import timber.log.Timber

import android.net.Uri

import com.google.gson.Gson


fun ScreenName.extensionDataRouter(dataPass: Any): String {
    val data = Uri.encode(Gson().toJson(dataPass))
    val router = "${this.route}?parametersArg=${data}"
    Timber.tag("DataPassNavigation")
    Timber.e("error")
    return router
}

fun ScreenName.extensionRouter(): String {
    return "${this.route}?parametersArg={parametersArg}"
}
