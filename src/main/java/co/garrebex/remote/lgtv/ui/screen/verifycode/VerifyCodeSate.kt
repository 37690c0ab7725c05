/*
 * Immutable state for the verify-code screen; initState builds it with isLoading true.
 */
package co.garrebex.remote.lgtv.ui.screen.verifycode

data class VerifyCodeSate(
    val isLoading: Boolean = true,
)
