/*
 * Converts a VizioApp into two display models, both built from its id, name and icon URL.
 */
package co.garrebex.fluttv.service.vizio.data

import co.garrebex.fluttv.community.Channel
import co.garrebex.fluttv.community.Community

fun VizioApp.toChannel(): Channel {
    return Channel(
        id,
        name,
        mobileAppInfo.appIconImageUrl
    )
}

fun VizioApp.toTVApp(): Community.TVApp {
    return Community.TVApp(
        id,
        name,
        mobileAppInfo.appIconImageUrl,
        null
    )
}
