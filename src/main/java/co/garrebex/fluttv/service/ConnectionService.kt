/*
 * Declares the operations for controlling a networked TV or media device. Callers set the context
 * and Flutter callbacks, discover devices of a DeviceType, connect or pair, and then send remote
 * commands, open channels and apps, or cast media. Operations that report an outcome return an
 * RxJava Observable or Single, so results and errors arrive through subscription. Commands such as
 * postCommand, seek and setVolume return nothing. The default arguments declared here apply to
 * every implementation, because Kotlin forbids overrides from redeclaring them.
 */
package co.garrebex.fluttv.service

import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.core.Single

import android.content.Context

import co.garrebex.fluttv.community.Command
import co.garrebex.fluttv.community.Community
import co.garrebex.fluttv.community.Device
import co.garrebex.fluttv.community.SocketCommand
import co.garrebex.fluttv.service.roku.data.MediaRoku

interface ConnectionService {

    fun initContext(context: Context)

    fun setFlutterApi(flutterApi: Community.Api)

    fun setManagerListener(managerListener: Community.ManagerListener)

    /**
     * The contents of the services map are interpreted by each implementation.
     */
    fun discoverDevices(
        deviceType: DeviceType,
        services: Map<String, String>
    ): Observable<Device>

    fun stopDiscover()

    fun connectDevice(device: Device): Single<Boolean>

    fun disconnectDevice(device: Device): Single<Boolean>

    fun sendPairKey(key: String)

    fun sendAdbConnect(device: Device): Observable<*>

    fun pair(device: Device): Observable<*>

    fun postCommand(command: Command)

    fun postSocketCommand(command: SocketCommand)

    fun listChannel(): Observable<out List<*>>

    fun openChannel(channelID: String): Observable<Boolean>

    /**
     * Overload that adds an integer typeSamsung selector alongside the channel ID.
     */
    fun openChannel(channelID: String, typeSamsung: Int): Observable<Boolean>

    fun openYoutube(contentID: String? = "", startTime: Float = 0f): Observable<Boolean>

    fun openNetflix(contentID: String? = ""): Observable<Boolean>

    fun openHulu(contentID: String? = ""): Observable<Boolean>

    fun openBrowser(contentID: String? = "google.com") : Observable<Boolean>

    /**
     * When omitted, title and description fall back to fixed text, icon to an empty string, and
     * inPlaylist to false, while loop has no default and must be supplied.
     */
    fun playMedia(
        url: String,
        mimeType: String,
        title: String = "Roki Remote Playing",
        description: String = "Roki Remote for Roku",
        icon: String = "",
        loop: Boolean,
        inPlaylist: Boolean? = false
    ): Observable<Boolean>

    /**
     * Roku-specific overload that takes a MediaRoku and returns nothing to subscribe to.
     */
    fun playMedia(mediaRoku: MediaRoku)

    fun closeMedia(): Observable<Boolean>

    fun setVolume(volume: Float)

    fun seek(position: Long)

    fun playPauseMedia()

    /**
     * keyHold and keyRelease take a Command, so a key can be held down and released in separate
     * calls.
     */
    fun keyHold(command: Command)

    fun keyRelease(command: Command)

    fun sendText(text: String?)

    fun sendData(data: String)

    fun onDestroy()
}
