/*
 * Declares the operations the app uses to find, pair with, control and cast to a TV. Device,
 * connection, pairing, playback, volume and app-list state are exposed as Flows for screens to
 * collect. Commands and casts return nothing. Errors come back through callbacks: connectionError
 * gives a String, connectionErrorLocalize gives an Int, and setSeek reports failure through its
 * own onError.
 */
package co.garrebex.remote.lgtv.connectmanager

import android.net.Uri
import co.garrebex.fluttv.community.Command
import co.garrebex.fluttv.community.Community.SeekingInfo
import co.garrebex.fluttv.community.Community.SendTextRequest
import co.garrebex.fluttv.community.Community.StateInfo
import co.garrebex.fluttv.community.Community.TVApp
import co.garrebex.fluttv.community.Community.VolumeInfo
import co.garrebex.fluttv.community.Community.VolumeRequest
import co.garrebex.fluttv.community.Device
import co.garrebex.fluttv.community.SocketCommand
import co.garrebex.remote.lgtv.data.model.IPTV
import com.yausername.youtubedl_android.mapper.VideoInfo
import kotlinx.coroutines.flow.Flow

/** The app's side of the TV connection: discovery, pairing, control and casting, as ConnectSDKService offers them. */
interface ConnectSDKApi {
    /**
     * Part of the contract alongside discovery and connection.
     */
    fun initRepository()
    /**
     * Devices found after discover arrive through getDeviceFound as a list.
     */
    fun discover()
    fun stopDiscover()
    fun connectionError(onError: (String) -> Unit)
    fun connectionErrorLocalize(onError: (Int) -> Unit)
    fun getDeviceFound(): Flow<List<Device>>
    fun deviceConnected(): Flow<Device?>
    fun pairRequire(): Flow<Int>
    fun mediaSeeking(): Flow<SeekingInfo?>
    fun getChannel(): Flow<List<TVApp>>
    fun mediaPlayState(): Flow<StateInfo?>
    fun wifiConnecting(): Flow<Boolean>
    fun volumeInfo(): Flow<VolumeInfo?>
    fun clearVerifyCode()
    fun isTV(): Flow<Boolean>
    fun isAllowConnect(): Flow<Device?>
    /**
     * Registers a callback that is handed a Device, alongside the isAllowConnect Flow.
     */
    fun allowConnect(allowConnect: (Device) -> Unit)
    fun sendPaidCode(verifyCode: String)
    fun connectDevice(device: Device)
    fun disconnectDevice()
    fun setSeek(request: SeekingInfo, onError: () -> Unit)
    fun openApp(app: TVApp)
    fun sendText(request: SendTextRequest)
    fun playPauseMedia(isPlay: Boolean)
    fun setVolume(volumeRequest: VolumeRequest)
    fun postCommand(command: Command)
    fun postCommandSocket(command: SocketCommand)
    fun powerOff()
    fun closeMedia()
    fun castVideoLocal(name: String, extMineType: String?, contentUri: Uri, url: String)
    fun castAudioLocal(name: String, extMineType: String?, thumbnail: String?, artist: String?, contentUri: Uri, url: String)
    /**
     * castPhoto accepts a null contentUri, while the video and audio casts require one.
     * extMineType may be null in all three.
     */
    fun castPhoto(name: String, extMineType: String?, contentUri: Uri?, url: String)
    fun castIPTV(iptv: IPTV)
    /**
     * Takes a nullable VideoInfo, unlike the other cast calls, which take the media's fields.
     */
    fun castVideoUrl(videoInfo: VideoInfo?)
}
