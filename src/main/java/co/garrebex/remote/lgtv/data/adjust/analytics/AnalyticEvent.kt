/*
 * Holds the event-name strings that AnalyticHelper passes to Analytics.track. The purchase events
 * there use literal names instead. Each name here is sent exactly as written, except
 * event_session_count, which is a template: its #COUNT part is replaced with the session number
 * before sending.
 */
package co.garrebex.remote.lgtv.data.adjust.analytics

object AnalyticEvent {
    const val connect_device = "connect_device"
    const val option_premium = "option_premium"
    const val option_watch_ad = "option_watch_ad"
    const val intro_subscription = "intro_subscription"
    /**
     * The #COUNT text must stay exactly as written, because AnalyticHelper.eventSessionCount finds
     * it by a plain string replace; count 5 gives session_count_5.
     */
    const val event_session_count = "session_count_#COUNT"
    const val choose_screen_mirroring = "choose_screen_mirroring"
    const val cast_choose_type = "cast_choose_type"
    const val channel_launch_app = "channel_launch_app"
    const val no_channel_found = "no_channel_found"
    const val user_add_favourite_channel = "user_add_favourite_channel"
    const val find_tv = "find_tv"
    const val user_remote_click = "user_remote_click"
    const val touch_pad_switch = "touch_pad_switch"
    const val keyboard_use = "keyboard_use"
    const val widget_button = "widget_button"
    const val voice_assistant_button_start = "voice_assistant_button_start"
    const val voice_assistant_button_end = "voice_assistant_button_end"
    const val send_text = "send_text"
    const val start_add_widget = "start_add_widget"
    const val wifi_status = "wifi_status"
    const val finish_add_widget = "finish_add_widget"
}
