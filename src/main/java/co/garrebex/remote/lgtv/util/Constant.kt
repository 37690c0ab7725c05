/*
 * Named string constants kept together in one object for reuse by name.
 */
package co.garrebex.remote.lgtv.util

object Constant {
    const val SAM_TV_APPS = "samsung_tv_apps"
    const val FIRE_TV_APPS = "fire_tv_apps"
    const val LINK_CAST = "LINK_CAST"
    const val MEDIA_TYPE = "MEDIA_TYPE"
}
