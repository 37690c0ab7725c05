/*
 * Broadcast receiver that hosts RemoteWidgetOp4 and hands the launcher's widget update events to
 * that Glance widget.
 */
package co.garrebex.remote.lgtv.remotewidget

import androidx.glance.appwidget.GlanceAppWidget
import androidx.glance.appwidget.GlanceAppWidgetReceiver

class RemoteWidgetOp4Receiver : GlanceAppWidgetReceiver() {
    override val glanceAppWidget: GlanceAppWidget = RemoteWidgetOp4()
}
