/*
 * Maps shared remote Command values to key-name strings through an extension property. Because
 * @file:JvmName sets the facade class name, Java callers reach it as
 * ChromeCastRepositoryKt.getChromeCastKey(command).
 */
@file:JvmName("ChromeCastRepositoryKt")

package co.garrebex.fluttv.service.chromecast

import co.garrebex.fluttv.community.Command

val Command.chromeCastKey: String
    get() {
        return when(this) {
            Command.LEFT -> "Left"
            Command.RIGHT -> "Right"
            Command.UP -> "Up"
            Command.DOWN -> "Down"
            Command.OK -> "Select"
            Command.BACK -> "Back"
            Command.HOME -> "Home"
            // PLAY_PAUSE maps to the single name Play, and no separate pause name is mapped.
            Command.PLAY_PAUSE -> "Play"
            Command.SEEK_BACKWARD -> "Rev"
            Command.SEEK_FORWARD -> "Fwd"
            Command.INSTANT_REPLAY -> "InstantReplay"
            Command.OPTION -> "Info"
            Command.MUTE -> "VolumeMute"
            Command.VOLUME_UP -> "VolumeUp"
            Command.VOLUME_DOWN -> "VolumeDown"
            Command.POWER -> "PowerOff"
            Command.ENTER -> "Enter"
            Command.BACKSPACE -> "Backspace"
            Command.SEARCH -> "Search"
            else -> ""
        }
    }
