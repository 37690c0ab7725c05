/*
 * Holds one mirroring instruction step: a drawable resource id and its text.
 */
package co.garrebex.remote.lgtv.ui.screen.miracast.data

class StepMiraModel(
    val icon: Int,
    val description: String
)
