/*
 * Converts a Samsung app entry into the shared Community.TVApp, leaving is_lock behind.
 */
package co.garrebex.fluttv.service.samsung.data

import co.garrebex.fluttv.community.Community

fun TVSamsung.toTVApp() = Community.TVApp(
    appId,
    name,
    icon,
    appType
)
