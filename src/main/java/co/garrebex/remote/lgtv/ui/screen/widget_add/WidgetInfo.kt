package co.garrebex.remote.lgtv.ui.screen.widget_add

import X1.b0_2

/**
 * Pairs a preview image and a size label with the widget class and its resource id; b0_2 bounds
 * which classes are allowed.
 */
private data class WidgetInfo(
    val image: Int,
    val size: String,
    val widgetName: Class<out b0_2>,
    val widget: Int,
)
