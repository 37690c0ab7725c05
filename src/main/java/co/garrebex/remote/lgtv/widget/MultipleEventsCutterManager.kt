/*
 * Declares one hook, processEvent, which takes each event as a no-argument lambda.
 */
package co.garrebex.remote.lgtv.widget

interface MultipleEventsCutterManager {
    fun processEvent(event: () -> Unit)
}
