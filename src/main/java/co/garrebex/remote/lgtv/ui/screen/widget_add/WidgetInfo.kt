package co.garrebex.remote.lgtv.ui.screen.widget_add

import androidx.glance.appwidget.GlanceAppWidgetReceiver

/**
 * Pairs a preview image and a size label with the widget class and its resource id; the receiver type bounds
 * which classes are allowed.
 */
internal data class WidgetInfo(
    val image: Int,
    val size: String,
    val widgetName: Class<out GlanceAppWidgetReceiver>,
    val widget: Int,
)
