/*
 * Selects the event that AnalyticHelper.eventRemote sends, one event name with no parameters per
 * value.
 */
package co.garrebex.remote.lgtv.data.adjust.analytics

enum class RemoteEventType {
    RemoteClick,
    TouchPad,
    Keyboard,
    WidgetButton,
    VoidStart,
    VoidEnd,
    SendText,
    StartAddWidget,
    FinishAddWidget
}
