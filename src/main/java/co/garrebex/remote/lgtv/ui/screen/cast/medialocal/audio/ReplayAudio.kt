/*
 * Three replay modes, with NONE as AudioLocalState's default.
 */
package co.garrebex.remote.lgtv.ui.screen.cast.medialocal.audio

enum class ReplayAudio {
    NONE,
    ONE_SHOT,
    TWO_SHOT,
}
