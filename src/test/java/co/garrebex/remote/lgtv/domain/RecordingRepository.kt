/*
 * Implements ConnectSDKRepository with no TV behind it. The device, apps and volume are held in
 * MutableStateFlows that start at null and are filtered, so collectors wait until a test sets a
 * value. openApp, setVolume, the three local casts and closeMedia each append a line to calls, so
 * a test can count and compare them. Every other member does nothing or returns an empty flow.
 */
package co.garrebex.remote.lgtv.domain

import android.net.Uri
import co.garrebex.fluttv.community.Command
import co.garrebex.fluttv.community.Community
import co.garrebex.fluttv.community.Device
import co.garrebex.fluttv.community.SocketCommand
import co.garrebex.remote.lgtv.data.model.IPTV
import co.garrebex.remote.lgtv.domain.repository.ConnectSDKRepository
import com.yausername.youtubedl_android.mapper.VideoInfo
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.emptyFlow
import kotlinx.coroutines.flow.filterNotNull

/**
 * Test TV layer for rule tests that count what a view model sends: it reports the device, apps and
 * volume a test sets, and records each call that would go to the TV.
 */
class RecordingRepository : ConnectSDKRepository {
    val device = MutableStateFlow<Device?>(null)
    val apps = MutableStateFlow<List<Community.TVApp>?>(null)
    val volume = MutableStateFlow<Community.VolumeInfo?>(null)
    /**
     * Each entry is the call name followed by its arguments, separated by spaces. contentUri is
     * left out, and a null extMineType or thumbnail is written as "null".
     */
    val calls = mutableListOf<String>()

    /**
     * Because of filterNotNull, a collector receives nothing until device is set, so first()
     * suspends instead of returning null.
     */
    override fun deviceConnected(): Flow<Device?> = device.filterNotNull()
    override fun getChannel(): Flow<List<Community.TVApp>> = apps.filterNotNull()
    /**
     * volume is filtered as well, so collectors never receive null even though the flow's type
     * allows it.
     */
    override fun volumeInfo(): Flow<Community.VolumeInfo?> = volume.filterNotNull()
    override fun openApp(app: Community.TVApp) { calls += "openApp ${app.id}" }
    override fun setVolume(volumeRequest: Community.VolumeRequest) { calls += "setVolume ${volumeRequest.volume}" }
    override fun castPhoto(name: String, extMineType: String?, contentUri: Uri?, url: String) {
        calls += "castPhoto $name $extMineType $url"
    }
    override fun castVideoLocal(name: String, extMineType: String?, contentUri: Uri, url: String) {
        calls += "castVideoLocal $name $extMineType $url"
    }
    override fun castAudioLocal(
        name: String, extMineType: String?, thumbnail: String?, artist: String?, contentUri: Uri, url: String
    ) { calls += "castAudioLocal $name $extMineType $thumbnail $artist $url" }
    override fun closeMedia() { calls += "closeMedia" }

    override fun initRepository() {}
    override fun discover() {}
    override fun stopDiscover() {}
    override fun connectDevice(device: Device) {}
    /**
     * Empty flows complete without emitting anything, so first() on them throws
     * NoSuchElementException instead of waiting.
     */
    override fun pairRequire(): Flow<Int> = emptyFlow()
    override fun deviceFound(): Flow<List<Device>> = emptyFlow()
    override fun postCommand(command: Command) {}
    override fun postCommandSocket(command: SocketCommand) {}
    override fun disconnectDevice() {}
    override fun clearVerifyCode() {}
    override fun sendPaidCode(verifyCode: String) {}
    /**
     * castIPTV and castVideoUrl record nothing, so they leave calls.size unchanged.
     */
    override fun castIPTV(iptv: IPTV) {}
    override fun castVideoUrl(videoInfo: VideoInfo?) {}
    override fun mediaPlayState(): Flow<Community.StateInfo?> = emptyFlow()
    override fun mediaSeeking(): Flow<Community.SeekingInfo?> = emptyFlow()
    override fun playPauseMedia(isPlay: Boolean) {}
    override fun setSeek(request: Community.SeekingInfo, onError: () -> Unit) {}
    override fun sendText(request: Community.SendTextRequest) {}
    override fun wifiConnecting(): Flow<Boolean> = emptyFlow()
    override fun isAllowConnect(): Flow<Device?> = emptyFlow()
    override fun isTV(): Flow<Boolean> = emptyFlow()
    override fun powerOff() {}
    override fun connectionError(onError: (String) -> Unit) {}
    override fun allowConnect(allowConnect: (Device) -> Unit) {}
    override fun connectionErrorLocalize(onError: (Int) -> Unit) {}
}
