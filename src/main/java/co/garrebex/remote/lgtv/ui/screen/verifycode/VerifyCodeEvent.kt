/*
 * Sealed root type for events handed to the verify-code view model's onEventTriggered.
 */
package co.garrebex.remote.lgtv.ui.screen.verifycode

sealed class VerifyCodeEvent
