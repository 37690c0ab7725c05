/*
 * Sealed action type with no subtypes declared, so it has no instances.
 */
package co.garrebex.remote.lgtv.ui.screen.cast.medialocal.mediaaction

sealed class ActionMediaAction {
}
