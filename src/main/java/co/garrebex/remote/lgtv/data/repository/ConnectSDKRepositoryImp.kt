/*
 * Implements the ConnectSDKRepository contract by forwarding every call to the injected
 * ConnectSDKApi with its arguments unchanged, and it holds no state of its own. Command methods
 * for connecting, sending text, key and socket commands, casting, volume, seeking and power go
 * straight to the API. Observed state, such as found devices, pairing, connection, volume,
 * playback and seeking, is returned as the API's own Flow objects, so collectors see exactly what
 * that API emits. Callback methods pass the caller's lambda through unchanged, and this class adds
 * no ordering or validation checks of its own.
 */
package co.garrebex.remote.lgtv.data.repository

import android.net.Uri
import co.garrebex.fluttv.community.Command
import co.garrebex.fluttv.community.Community
import co.garrebex.fluttv.community.Device
import co.garrebex.fluttv.community.SocketCommand
import co.garrebex.remote.lgtv.connectmanager.ConnectSDKApi
import co.garrebex.remote.lgtv.data.model.IPTV
import co.garrebex.remote.lgtv.domain.repository.ConnectSDKRepository
import com.yausername.youtubedl_android.mapper.VideoInfo
import kotlinx.coroutines.flow.Flow
import javax.inject.Inject

class ConnectSDKRepositoryImp @Inject constructor(private val connectSDKApi: ConnectSDKApi) : ConnectSDKRepository {
    override fun initRepository() {
        connectSDKApi.initRepository()
    }

    override fun connectDevice(device: Device) {
        connectSDKApi.connectDevice(device)
    }

    override fun disconnectDevice() {
        connectSDKApi.disconnectDevice()
    }

    override fun sendText(request: Community.SendTextRequest) {
        connectSDKApi.sendText(request)
    }

    override fun postCommand(command: Command) {
        connectSDKApi.postCommand(command)
    }

    override fun discover() {
        connectSDKApi.discover()
    }

    override fun stopDiscover() {
        connectSDKApi.stopDiscover()
    }

    /**
     * Returns the API's Flow itself rather than a copy or mapped stream, so its emission timing
     * and threading are whatever the API defines.
     */
    override fun getChannel(): Flow<List<Community.TVApp>> {
        return connectSDKApi.getChannel()
    }

    override fun openApp(app: Community.TVApp) {
        connectSDKApi.openApp(app)
    }

    override fun setVolume(volumeRequest: Community.VolumeRequest) {
        connectSDKApi.setVolume(volumeRequest)
    }

    /**
     * The repository name differs from the API method it calls, getDeviceFound; callers of
     * deviceFound receive that Flow directly.
     */
    override fun deviceFound(): Flow<List<Device>> {
        return connectSDKApi.getDeviceFound()
    }

    override fun pairRequire(): Flow<Int> {
        return connectSDKApi.pairRequire()
    }

    /**
     * The verification code string is passed on as given, with no trimming, format check or
     * empty-string check at this layer.
     */
    override fun sendPaidCode(verifyCode: String) {
        connectSDKApi.sendPaidCode(verifyCode)
    }

    override fun clearVerifyCode() {
        connectSDKApi.clearVerifyCode()
    }

    override fun deviceConnected(): Flow<Device?> {
        return connectSDKApi.deviceConnected()
    }

    /**
     * Registers the caller's lambda with the API; when and how often it is invoked with a Device
     * is decided there.
     */
    override fun allowConnect(allowConnect: (Device) -> Unit) {
        connectSDKApi.allowConnect(allowConnect)
    }

    override fun connectionError(onError: (String) -> Unit) {
        connectSDKApi.connectionError(onError)
    }

    override fun connectionErrorLocalize(onError: (Int) -> Unit) {
        connectSDKApi.connectionErrorLocalize(onError)
    }

    override fun postCommandSocket(command: SocketCommand) {
        connectSDKApi.postCommandSocket(command)
    }

    override fun wifiConnecting(): Flow<Boolean> {
        return connectSDKApi.wifiConnecting()
    }

    override fun castIPTV(iptv: IPTV) {
        connectSDKApi.castIPTV(iptv)
    }

    /**
     * A null VideoInfo is forwarded rather than filtered out, so null handling happens in the API.
     */
    override fun castVideoUrl(videoInfo: VideoInfo?) {
        connectSDKApi.castVideoUrl(videoInfo)
    }

    override fun isTV(): Flow<Boolean> {
        return connectSDKApi.isTV()
    }

    override fun isAllowConnect(): Flow<Device?> {
        return connectSDKApi.isAllowConnect()
    }

    override fun volumeInfo(): Flow<Community.VolumeInfo?> {
        return connectSDKApi.volumeInfo()
    }

    /**
     * Unlike castVideoLocal and castAudioLocal, the content Uri here is nullable, so a photo can
     * be cast with only a url.
     */
    override fun castPhoto(
        name: String,
        extMineType: String?,
        contentUri: Uri?,
        url: String
    ) {
        connectSDKApi.castPhoto(name, extMineType, contentUri, url)
    }

    override fun castVideoLocal(
        name: String,
        extMineType: String?,
        contentUri: Uri,
        url: String
    ) {
        connectSDKApi.castVideoLocal(name, extMineType, contentUri, url)
    }

    override fun castAudioLocal(
        name: String,
        extMineType: String?,
        thumbnail: String?,
        artist: String?,
        contentUri: Uri,
        url: String
    ) {
        connectSDKApi.castAudioLocal(name, extMineType, thumbnail, artist, contentUri, url)
    }

    override fun mediaPlayState(): Flow<Community.StateInfo?> {
        return connectSDKApi.mediaPlayState()
    }

    override fun playPauseMedia(isPlay: Boolean) {
        connectSDKApi.playPauseMedia(isPlay)
    }

    override fun powerOff() {
        connectSDKApi.powerOff()
    }

    override fun mediaSeeking(): Flow<Community.SeekingInfo?> {
        return connectSDKApi.mediaSeeking()
    }

    /**
     * The onError lambda is handed to the API together with the seek request and is not called
     * from this class.
     */
    override fun setSeek(request: Community.SeekingInfo, onError: () -> Unit) {
        connectSDKApi.setSeek(request, onError)
    }

    override fun closeMedia() {
        connectSDKApi.closeMedia()
    }
}
