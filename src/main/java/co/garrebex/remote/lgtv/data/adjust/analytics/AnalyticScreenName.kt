/*
 * Holds the screen-name strings used for screen tracking. intro is a template:
 * AnalyticHelper.trackScreenIntro replaces #STEP with the step number and sends the result as both
 * the screen name and the screen class.
 */
package co.garrebex.remote.lgtv.data.adjust.analytics

object AnalyticScreenName {

    const val settings = "SETTING"

    /**
     * The #STEP marker must stay exactly as written, because the replace looks for that exact
     * text; step 1 gives INTRO_1.
     */
    const val intro = "INTRO_#STEP"
    const val premium_banner = "PREMIUM_BANNER"
    const val intro_subscription = "INTRO_SUBSCRIPTION"
    const val subscription_page = "SUBSCRIPTION_PAGE"

    const val connect_tv = "CONNECT_TV"
    const val remote = "REMOTE"
    const val channel = "CHANNEL"
    const val home = "HOME"
    const val mirroring = "MIRRORING"
    const val cast_home = "CAST_HOME"

    const val music_library = "MUSIC_LIBRARY"
    const val music_casting = "MUSIC_CASTING"
    const val video_library = "VIDEO_LIBRARY"
    const val video_casting = "VIDEO_CASTING"
    const val iptv_library = "IPTV_LIBRARY"
    const val iptv_casting = "IPTV_CASTING"
    const val image_library = "IMAGE_LIBRARY"
    const val image_casting = "IMAGE_CASTING"
    const val onlineImage_search = "ONLINEIMAGE_SEARCH"
    const val onlineImage_casting = "ONLINEIMAGE_CASTING"
    const val browser_casting = "BROWSER_CASTING"
    const val widget_guide = "WIDGET_GUIDELINE"
}
