/*
 * Declares what the app needs from a TV connection layer: discovering and connecting devices,
 * observing discovery, connection, volume, app list and playback state as Flows, and sending
 * remote commands, app launches, text, volume and media casts to the connected device.
 * ConnectSDKUseCase forwards each call unchanged, so whatever implementation is injected there
 * serves every caller.
 */
package co.garrebex.remote.lgtv.domain.repository

import android.net.Uri
import co.garrebex.fluttv.community.Command
import co.garrebex.fluttv.community.Community
import co.garrebex.fluttv.community.Device
import co.garrebex.fluttv.community.SocketCommand
import co.garrebex.remote.lgtv.data.model.IPTV
import com.yausername.youtubedl_android.mapper.VideoInfo
import kotlinx.coroutines.flow.Flow

interface ConnectSDKRepository {
    fun initRepository()
    fun discover()
    fun stopDiscover()
    fun connectDevice(device: Device)
    fun pairRequire(): Flow<Int>
    fun deviceFound(): Flow<List<Device>>
    /**
     * Emits a nullable Device, so collectors have to handle null as well as a connected device.
     */
    fun deviceConnected(): Flow<Device?>
    fun getChannel(): Flow<List<Community.TVApp>>
    fun postCommand(command: Command)
    fun postCommandSocket(command: SocketCommand)
    fun openApp(app: Community.TVApp)
    fun setVolume(volumeRequest: Community.VolumeRequest)
    fun volumeInfo(): Flow<Community.VolumeInfo?>
    fun disconnectDevice()
    fun clearVerifyCode()
    fun sendPaidCode(verifyCode: String)
    fun castPhoto(name: String, extMineType: String?, contentUri: Uri?, url: String)
    fun castVideoLocal(name: String, extMineType: String?, contentUri: Uri, url: String)
    fun castIPTV(iptv: IPTV)
    fun castVideoUrl(videoInfo: VideoInfo?)
    fun mediaPlayState(): Flow<Community.StateInfo?>
    fun mediaSeeking(): Flow<Community.SeekingInfo?>
    fun playPauseMedia(isPlay: Boolean)
    fun closeMedia()
    /**
     * A failed seek is reported through onError instead of a return value, as the connection
     * errors below are reported through callbacks.
     */
    fun setSeek(request: Community.SeekingInfo, onError: () -> Unit)
    fun sendText(request: Community.SendTextRequest)
    fun castAudioLocal(name: String, extMineType: String?, thumbnail: String?, artist: String?, contentUri: Uri, url: String)
    fun wifiConnecting(): Flow<Boolean>
    fun isAllowConnect(): Flow<Device?>
    fun isTV(): Flow<Boolean>
    fun powerOff()
    fun connectionError(onError: (String) -> Unit)
    fun allowConnect(allowConnect: (Device) -> Unit)
    fun connectionErrorLocalize(onError: (Int) -> Unit)
}
