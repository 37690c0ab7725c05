/*
 * Sealed root type for actions handed to the verify-code view model's processAction.
 */
package co.garrebex.remote.lgtv.ui.screen.verifycode

sealed class VerifyCodeAction
