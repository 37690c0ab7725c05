/*
 * Connects Android's app-widget broadcasts to one RemoteWidgetOp5 instance that renders the
 * widget.
 */
package co.garrebex.remote.lgtv.remotewidget

import androidx.glance.appwidget.GlanceAppWidget
import androidx.glance.appwidget.GlanceAppWidgetReceiver

class RemoteWidgetOp5Receiver : GlanceAppWidgetReceiver() {
    override val glanceAppWidget: GlanceAppWidget = RemoteWidgetOp5()
}
