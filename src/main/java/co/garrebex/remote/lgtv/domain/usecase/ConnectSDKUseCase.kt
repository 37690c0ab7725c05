/*
 * Gives callers one injectable entry point to the TV connection layer by forwarding every call to
 * ConnectSDKRepository. No method adds logic, checks or threading, so behaviour, failures and
 * emitted values are exactly the repository's. State such as the connected device or discovery
 * lives in the repository and is shared by every holder of this class.
 */
package co.garrebex.remote.lgtv.domain.usecase

import android.net.Uri
import co.garrebex.fluttv.community.Command
import co.garrebex.fluttv.community.Community
import co.garrebex.fluttv.community.Device
import co.garrebex.fluttv.community.SocketCommand
import co.garrebex.remote.lgtv.data.model.IPTV
import co.garrebex.remote.lgtv.domain.repository.ConnectSDKRepository
import com.yausername.youtubedl_android.mapper.VideoInfo
import javax.inject.Inject

/**
 * The repository arrives through constructor injection, and this class keeps no state besides that
 * reference.
 */
class ConnectSDKUseCase @Inject constructor(private val connectSDKRepository: ConnectSDKRepository) {

    fun initRepository() = connectSDKRepository.initRepository()

    fun discover() = connectSDKRepository.discover()

    fun stopDiscover() = connectSDKRepository.stopDiscover()

    fun connectDevice(device: Device) = connectSDKRepository.connectDevice(device)

    /**
     * Expression bodies take their return types from the repository, so changing a repository
     * signature also changes this public API without any edit here.
     */
    fun pairRequire() = connectSDKRepository.pairRequire()

    /**
     * This is the only renamed method: it exposes the repository's deviceFound Flow as
     * getDeviceFound.
     */
    fun getDeviceFound() = connectSDKRepository.deviceFound()

    fun deviceConnected() = connectSDKRepository.deviceConnected()

    fun getChannel() = connectSDKRepository.getChannel()

    fun postCommand(command: Command) = connectSDKRepository.postCommand(command)

    fun postCommandSocket(command: SocketCommand) = connectSDKRepository.postCommandSocket(command)

    fun openApp(app: Community.TVApp) = connectSDKRepository.openApp(app)

    fun setVolume(volumeRequest: Community.VolumeRequest) = connectSDKRepository.setVolume(volumeRequest)

    fun volumeInfo() = connectSDKRepository.volumeInfo()

    fun disconnectDevice() = connectSDKRepository.disconnectDevice()

    fun clearVerifyCode() = connectSDKRepository.clearVerifyCode()

    fun sendPaidCode(verifyCode: String) = connectSDKRepository.sendPaidCode(verifyCode)

    fun castPhoto(name: String, extMineType: String?, contentUri: Uri?, url: String) =
        connectSDKRepository.castPhoto(name, extMineType, contentUri, url)

    fun castVideoLocal(name: String, extMineType: String?, contentUri: Uri, url: String) =
        connectSDKRepository.castVideoLocal(name, extMineType, contentUri, url)

    fun castIPTV(iptv: IPTV) = connectSDKRepository.castIPTV(iptv)

    fun castVideoUrl(videoInfo: VideoInfo?) = connectSDKRepository.castVideoUrl(videoInfo)

    fun mediaPlayState() = connectSDKRepository.mediaPlayState()

    fun mediaSeeking() = connectSDKRepository.mediaSeeking()

    fun playPauseMedia(isPlay: Boolean) = connectSDKRepository.playPauseMedia(isPlay)

    fun closeMedia() = connectSDKRepository.closeMedia()

    /**
     * onError is handed to the repository unchanged, so the repository decides when it runs and on
     * which thread.
     */
    fun setSeek(request: Community.SeekingInfo, onError: () -> Unit) =
        connectSDKRepository.setSeek(request, onError)

    fun sendText(request: Community.SendTextRequest) = connectSDKRepository.sendText(request)

    /**
     * Audio casting takes thumbnail and artist, both nullable, on top of the fields castVideoLocal
     * takes.
     */
    fun castAudioLocal(name: String, extMineType: String?, thumbnail: String?, artist: String?, contentUri: Uri, url: String) =
        connectSDKRepository.castAudioLocal(name, extMineType, thumbnail, artist, contentUri, url)

    fun wifiConnecting() = connectSDKRepository.wifiConnecting()

    fun isAllowConnect() = connectSDKRepository.isAllowConnect()

    fun isTV() = connectSDKRepository.isTV()

    fun powerOff() = connectSDKRepository.powerOff()

    /**
     * These three pass callbacks to the repository rather than returning a value, and results
     * reach the caller only through those callbacks.
     */
    fun connectionError(onError: (String) -> Unit) = connectSDKRepository.connectionError(onError)

    fun allowConnect(allowConnect: (Device) -> Unit) = connectSDKRepository.allowConnect(allowConnect)

    fun connectionErrorLocalize(onError: (Int) -> Unit) =
        connectSDKRepository.connectionErrorLocalize(onError)
}
