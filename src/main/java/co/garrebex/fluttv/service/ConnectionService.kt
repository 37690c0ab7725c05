package co.garrebex.fluttv.service

import Ja.CommandFlow
import Ja.Completable

import android.content.Context

import co.garrebex.fluttv.community.Command
import co.garrebex.fluttv.community.Community
import co.garrebex.fluttv.community.Device
import co.garrebex.fluttv.community.SocketCommand
import co.garrebex.fluttv.service.roku.data.MediaRoku

/**
 * One implementation per device family; not every call applies to every device type.
 */
interface ConnectionService {

    fun initContext(context: Context)

    fun setFlutterApi(flutterApi: Community.Api)

    fun setManagerListener(managerListener: Community.ManagerListener)

    fun discoverDevices(
        deviceType: DeviceType,
        services: Map<String, String>
    ): CommandFlow

    fun stopDiscover()

    fun connectDevice(device: Device): Completable

    fun disconnectDevice(device: Device): Completable

    fun sendPairKey(key: String)

    fun sendAdbConnect(device: Device): CommandFlow

    fun pair(device: Device): CommandFlow

    fun postCommand(command: Command)

    fun postSocketCommand(command: SocketCommand)

    fun listChannel(): CommandFlow

    fun openChannel(channelID: String): CommandFlow

    fun openChannel(channelID: String, typeSamsung: Int): CommandFlow

    /**
     * An empty contentID and a zero startTime are defaults, presumably meaning just open the app.
     */
    fun openYoutube(contentID: String = "", startTime: Float = 0f): CommandFlow

    fun openNetflix(contentID: String = ""): CommandFlow

    fun openHulu(contentID: String = ""): CommandFlow

    fun openBrowser(contentID: String = "google.com") : CommandFlow

    /**
     * loop has no default, so callers must always pass it even when using the other defaults.
     */
    fun playMedia(
        url: String,
        mimeType: String,
        title: String = "Roki Remote Playing",
        description: String = "Roki Remote for Roku",
        icon: String = "",
        loop: Boolean,
        inPlaylist: Boolean? = false
    ): CommandFlow

    fun playMedia(mediaRoku: MediaRoku)

    fun closeMedia(): CommandFlow

    fun setVolume(volume: Float)

    fun seek(position: Long)

    fun playPauseMedia()

    fun keyHold(command: Command)

    fun keyRelease(command: Command)

    fun sendText(text: String)

    fun sendData(data: String)

    fun onDestroy()
}
