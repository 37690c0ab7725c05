/*
 * Declares one method, processEvent, that hands implementations a no-argument block.
 */
package co.garrebex.remote.lgtv.util

interface MultipleEventsCutterManager {
    fun processEvent(coroutineSection: () -> Unit)
}
