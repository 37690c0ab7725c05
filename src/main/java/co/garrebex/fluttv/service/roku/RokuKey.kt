/*
 * Maps remote-control Command values to Roku key names through a when over each listed command.
 */
package co.garrebex.fluttv.service.roku

import co.garrebex.fluttv.community.Command

internal val Command.rokuKey
    get() = when (this) {
        Command.LEFT -> "Left"
        Command.RIGHT -> "Right"
        Command.UP -> "Up"
        Command.DOWN -> "Down"
        // OK maps to the key name Select.
        Command.OK -> "Select"
        Command.BACK -> "Back"
        Command.HOME -> "Home"
        // PLAY_PAUSE maps to the single name Play.
        Command.PLAY_PAUSE -> "Play"
        Command.SEEK_BACKWARD -> "Rev"
        Command.SEEK_FORWARD -> "Fwd"
        Command.INSTANT_REPLAY -> "InstantReplay"
        // OPTION maps to the key name Info.
        Command.OPTION -> "Info"
        Command.MUTE -> "VolumeMute"
        Command.VOLUME_UP -> "VolumeUp"
        Command.VOLUME_DOWN -> "VolumeDown"
        Command.POWER -> "Power"
        Command.ENTER -> "Enter"
        Command.BACKSPACE -> "Backspace"
        // Commands not listed fall through to the else branch.
        Command.SEARCH -> "Search"
        else -> ""
    }
