/*
 * Declares the calls a client uses to discover TVs, connect, send remote keys and text, launch
 * apps, play and seek media, set volume and push screen frames. Only connect returns a value, an
 * ApiResult; every other call returns Unit, and a ManagerListener can be registered through
 * setManagerListener.
 */
package co.garrebex.fluttv

import co.garrebex.fluttv.community.Command
import co.garrebex.fluttv.community.Community.ApiResult
import co.garrebex.fluttv.community.Community.DeviceFilter
import co.garrebex.fluttv.community.Community.FrameInfo
import co.garrebex.fluttv.community.Community.ManagerListener
import co.garrebex.fluttv.community.Community.OpenAppRequest
import co.garrebex.fluttv.community.Community.PairKeyRequest
import co.garrebex.fluttv.community.Community.PlayMediaRequest
import co.garrebex.fluttv.community.Community.SeekingInfo
import co.garrebex.fluttv.community.Community.SendTextRequest
import co.garrebex.fluttv.community.Community.TVApp
import co.garrebex.fluttv.community.Community.VolumeRequest
import co.garrebex.fluttv.community.Device
import co.garrebex.fluttv.community.SocketCommand
import co.garrebex.fluttv.service.roku.data.MediaRoku

interface ConnectSDK {
    fun listApp()

    fun initRepository()

    fun discover(filter: DeviceFilter)

    fun postCommand(command: Command)

    fun postCommandSocket(command: SocketCommand)

    /**
     * isUniversal is nullable and defaults to false, so callers may omit it or pass null
     * explicitly.
     */
    fun connect(device: Device, isUniversal: Boolean? = false): ApiResult

    fun openApp(app: TVApp)

    fun disconnect(device: Device)

    fun stopDiscover()

    fun sendText(request: SendTextRequest)

    fun openYoutube(request: OpenAppRequest)

    fun playPauseMedia()

    fun playMedia(request: PlayMediaRequest)

    fun openNetflix(request: OpenAppRequest)

    fun setManagerListener(listener: ManagerListener)

    /**
     * keyHold and keyRelease take the same Command type as postCommand, so a held key is named the
     * same way as a pressed one.
     */
    fun keyHold(command: Command)

    fun openBrowser(request: OpenAppRequest)

    fun keyRelease(command: Command)

    fun setVolume(request: VolumeRequest)

    fun seek(request: SeekingInfo)

    fun playMedia(mediaRoku: MediaRoku)

    fun connectBroadcast(request: OpenAppRequest)

    fun closeMedia()

    fun openHulu(request: OpenAppRequest)

    fun sendFrameData(frame: FrameInfo)

    fun sendPairKey(request: PairKeyRequest)
}
