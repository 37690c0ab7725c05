/*
 * Wraps the injected ConnectSDK behind ConnectSDKApi: it turns the SDK's listener callbacks into
 * StateFlows and picks a command path based on the connected device's type. The init block
 * registers one ManagerListener, which writes discovery, connection, pairing, playback, volume and
 * app-list events into private MutableStateFlows. Callers read these through the read-only getter
 * methods. Control and cast methods read _deviceConnected's deviceType and choose between
 * postCommand, postCommandSocket, or playMedia with either a PlayMediaRequest or a MediaRoku. Roku
 * casts go through checkLastTypeRoku, which closes running media first whenever the media type
 * changes. Disconnect events and disconnectDevice both reset connection state through
 * clearDataConnect.
 */
package co.garrebex.remote.lgtv.connectmanager

import android.net.Uri
import android.webkit.MimeTypeMap
import co.garrebex.fluttv.ConnectSDK
import co.garrebex.fluttv.community.Command
import co.garrebex.fluttv.community.Community
import co.garrebex.fluttv.community.Community.DeviceFilter
import co.garrebex.fluttv.community.Community.PairKeyRequest
import co.garrebex.fluttv.community.Community.PlayMediaRequest
import co.garrebex.fluttv.community.Community.SeekingInfo
import co.garrebex.fluttv.community.Community.SendTextRequest
import co.garrebex.fluttv.community.Community.StateInfo
import co.garrebex.fluttv.community.Community.TVApp
import co.garrebex.fluttv.community.Community.VolumeInfo
import co.garrebex.fluttv.community.Community.VolumeRequest
import co.garrebex.fluttv.community.Device
import co.garrebex.fluttv.community.SocketCommand
import co.garrebex.fluttv.service.DeviceType
import co.garrebex.fluttv.service.roku.data.MediaRoku
import co.garrebex.fluttv.service.roku.data.MediaRokuType
import co.garrebex.remote.lgtv.R
import co.garrebex.remote.lgtv.data.model.IPTV
import co.garrebex.remote.lgtv.data.model.media.MediaType
import com.yausername.youtubedl_android.mapper.VideoInfo
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import timber.log.Timber
import javax.inject.Inject

/**
 * The injected ConnectSDK is used during construction: init calls initRepository and registers the
 * listener before any other method can run.
 */
class ConnectSDKService @Inject constructor(private val connectSDK: ConnectSDK) : ConnectSDKApi {
    private val TAG = "ConnectSDKService"

    /**
     * Discovered devices, unique by address; only notifyDeviceFound writes this list, so entries
     * stay after a disconnect.
     */
    private val _deviceFound = MutableStateFlow<List<Device>>(ArrayList())
    private val _deviceConnected = MutableStateFlow<Device?>(null)
    /**
     * Pair-code length requested by the device; 0 means no pairing is pending. It is reset by
     * connectDevice, clearVerifyCode and clearDataConnect, and after a connection failure that
     * happens during pairing.
     */
    private val _paidCode = MutableStateFlow(0)
    /**
     * Apps of the connected device; emptied on each connect or disconnect, then filled one entry
     * at a time by notifyChannelFound.
     */
    private var _channel = MutableStateFlow<List<Community.TVApp>>(ArrayList())
    private var _mediaSeeking = MutableStateFlow<Community.SeekingInfo?>(null)
    private var _mediaPlayState = MutableStateFlow<Community.StateInfo?>(null)
    /**
     * Starts as true until the SDK first reports the Wi-Fi state.
     */
    private var _isWifiConnecting = MutableStateFlow<Boolean>(true)
    private var _volumeInfo = MutableStateFlow<Community.VolumeInfo?>(null)
    /**
     * Device the TV accepted in notifyAllowConnect, for every device type; null again after
     * clearDataConnect.
     */
    private var _isAllow = MutableStateFlow<Device?>(null)
    private var _isTV = MutableStateFlow(true)

    /**
     * Handlers set by connectionError and connectionErrorLocalize; each setter replaces the
     * previous handler, and a call made before registration does nothing because of the safe call.
     */
    private var _connectionError: ((String) -> Unit)? = null
    private var _connectionErrorInt: ((Int) -> Unit)? = null

    /**
     * Last media type sent to a Roku. clearDataConnect does not reset it, so it carries over to
     * the next device.
     */
    private var lastMediaRokuType: MediaRokuType? = null
    init {
        connectSDK.initRepository()

        connectSDK.setManagerListener(object : Community.ManagerListener {
            override fun notifyDeviceFound(deviceArg: Device) {
                // A second report from the same address is dropped even if other fields differ, so
                // the first Device object for an address is kept.
                if (_deviceFound.value.any { it.address == deviceArg.address }) {
                    return
                }
                // A new list is built so the StateFlow sees a different value and emits it.
                _deviceFound.update {
                    _deviceFound.value.toMutableList().apply {
                        add(deviceArg)
                    }
                }
                Timber.tag(TAG)
                deviceArg.toString()
                Timber.d("debug")
            }

            override fun notifyDeviceConnected(deviceArg: Device) {
                // Samsung devices are not marked connected here; that happens only in
                // notifyAllowConnect, after the TV accepts the connection.
                if (deviceArg.deviceType != DeviceType.SAMSUNG) {
                    _deviceConnected.update {
                        deviceArg
                    }
                    // The app list is emptied before listApp so that apps from a previous device
                    // are not mixed with the new ones appended by notifyChannelFound.
                    _channel.update { arrayListOf() }
                    connectSDK.listApp()
                    Timber.tag(TAG)
                    deviceArg.toString()
                    Timber.d("debug")
                }
            }

            override fun notifyDeviceDisconnected(deviceArg: Device) {
                // An SDK-side disconnect takes the same cleanup path as disconnectDevice,
                // including the call to connectSDK.disconnect on the stored device.
                clearDataConnect()
            }

            override fun notifyMediaSeeking(infoArg: Community.SeekingInfo) {
                _mediaSeeking.update {
                    infoArg
                }
            }

            override fun notifyMediaPlayState(infoArg: Community.StateInfo) {
                Timber.tag(TAG)
                infoArg.toString()
                _mediaPlayState.value.toString()
                Timber.d("debug")
                _mediaPlayState.update {
                    infoArg
                }
            }

            override fun notifyVolumeState(infoArg: Community.VolumeInfo) {
                Timber.tag(TAG)
                infoArg.toString()
                Timber.d("debug")
                _volumeInfo.update {
                    infoArg
                }
            }

            override fun notifyChannelFound(channel: Community.TVApp) {
                Timber.tag(TAG)
                channel.toString()
                Timber.d("debug")
                // Apps are appended in the order they arrive; nothing here filters repeats.
                _channel.update {
                    it.toMutableList().apply {
                        add(channel)
                    }
                }
            }


            override fun notifyAllowConnect(device: Device) {
                // For Samsung, acceptance is what completes the connection: it does the same work
                // notifyDeviceConnected does for other types.
                if (device.deviceType == DeviceType.SAMSUNG) {
                    _deviceConnected.update {
                        device
                    }
                    _channel.update { arrayListOf() }
                    connectSDK.listApp()
                }
                _isAllow.update { device }
            }

            override fun reconnect() {
            }

            override fun notifyPairRequire(pairCodeLength: Int) {
                Timber.tag(TAG)
                Timber.d("debug")
                // A positive length signals that a code is expected; it also makes
                // notifyConnectionFailed report a wrong code.
                _paidCode.update {
                    pairCodeLength
                }
            }

            override fun notifyWifiConnecting(isConnecting: Boolean) {
                _isWifiConnecting.update {
                    isConnecting
                }
            }

            override fun notifyError(message: String) {
            }

            override fun notifyConnectionFailed(message: String) {
                // A failure during pairing maps to a localized message. For example, with a
                // pending length of 6 and the message "timeout", the handler gets
                // R.string.wrong_code and the length drops to 0. A blank message, or no pending
                // pairing, passes the raw message through instead.
                if (!message.isNullOrBlank() && _paidCode.value > 0) {
                    _connectionErrorInt?.invoke(R.string.wrong_code)
                    _paidCode.update { 0 }
                } else {
                    _connectionError?.invoke(message)
                }
            }


            override fun notifyRemoteTV(ipAddress: String) {
                Timber.tag(TAG)
                "Remote  address: " + ipAddress
                Timber.d("debug")
                _deviceFound.value.firstOrNull { it.address == ipAddress }
            }

            override fun notifyIsTV(isTV: Boolean) {
                _isTV.update { isTV }
            }
        })
    }

    override fun initRepository() {
        connectSDK.initRepository()
    }

    override fun discover() {
        // Matches every device type and names two services that are paired with the SSDP discovery
        // provider.
        val filter = DeviceFilter(
            DeviceType.ALL.type,
            mapOf(
                Pair("DLNAService", "SSDPDiscoveryProvider"),
                Pair("WebOSTVService", "SSDPDiscoveryProvider")
            )
        )
        connectSDK.discover(filter)
    }

    override fun stopDiscover() {
        connectSDK.stopDiscover()
    }

    override fun connectionError(onError: (String) -> Unit) {
        _connectionError = onError
    }


    override fun connectionErrorLocalize(onError: (Int) -> Unit) {
        _connectionErrorInt = onError
    }

    override fun getDeviceFound(): Flow<List<Device>> {
        // asStateFlow hands out a read-only view; a new collector receives the current value at
        // once, and later updates follow as they arrive.
        return _deviceFound.asStateFlow()
    }

    override fun deviceConnected(): Flow<Device?> {
        return _deviceConnected.asStateFlow()
    }

    override fun pairRequire(): Flow<Int> {
        return _paidCode.asStateFlow()
    }

    override fun mediaSeeking(): Flow<SeekingInfo?> {
        return _mediaSeeking.asStateFlow()
    }

    override fun getChannel(): Flow<List<TVApp>> {
        return _channel.asStateFlow()
    }

    override fun mediaPlayState(): Flow<StateInfo?> {
        return _mediaPlayState.asStateFlow()
    }


    override fun wifiConnecting(): Flow<Boolean> {
        return _isWifiConnecting.asStateFlow()
    }


    override fun volumeInfo(): Flow<VolumeInfo?> {
        return _volumeInfo.asStateFlow()
    }

    override fun clearVerifyCode() {
        // Clears a pending pairing request so observers stop asking for a code.
        _paidCode.update { 0 }
    }

    override fun isTV(): Flow<Boolean> {
        return _isTV.asStateFlow()
    }

    override fun isAllowConnect(): Flow<Device?> {
        return _isAllow.asStateFlow()
    }

    override fun allowConnect(allowConnect: (Device) -> Unit) {
    }

    override fun sendPaidCode(verifyCode: String) {
        // The typed code is sent as is, wrapped in a PairKeyRequest.
        connectSDK.sendPairKey(PairKeyRequest(verifyCode))
    }

    override fun connectDevice(device: Device) {
        // A registered error handler receives an empty string before each attempt.
        _connectionError?.invoke("")
        // Resetting here stops a pairing length left over from an earlier attempt from turning a
        // later failure into a wrong-code message.
        _paidCode.update { 0 }
        connectSDK.connect(device)
    }

    override fun disconnectDevice() {
        clearDataConnect()
    }

    override fun setSeek(request: SeekingInfo, onError: () -> Unit) {
        // Seek is forwarded only for the listed types. Roku, any other type, and the no-device
        // case (where deviceType is null) call onError instead.
        when (_deviceConnected.value?.deviceType) {
            DeviceType.FIRETV, DeviceType.LG, DeviceType.VIZIO, DeviceType.SAMSUNG, DeviceType.CHROMECAST -> {
                connectSDK.seek(request)
            }
            else -> {
                onError.invoke()
            }
        }
    }

    override fun openApp(app: TVApp) {
        connectSDK.openApp(app)
    }

    override fun sendText(request: SendTextRequest) {
        connectSDK.sendText(request)
    }

    override fun playPauseMedia(isPlay: Boolean) {
        // LG and Fire TV get a toggle command that ignores isPlay. On Samsung, isPlay true sends
        // KEY_PAUSE and false sends KEY_PLAY. Roku uses the SDK's own playPauseMedia. Any other
        // type, or no device, does nothing.
        when (_deviceConnected.value?.deviceType) {
            DeviceType.FIRETV, DeviceType.LG -> {
                connectSDK.postCommand(Command.PLAY_PAUSE)
            }
            DeviceType.SAMSUNG -> {
                connectSDK.postCommandSocket(if (isPlay) SocketCommand.KEY_PAUSE else SocketCommand.KEY_PLAY)
            }
            DeviceType.ROKU -> {
                connectSDK.playPauseMedia()
            }
            else -> {}
        }
    }

    override fun setVolume(volumeRequest: VolumeRequest) {
        connectSDK.setVolume(volumeRequest)
    }

    override fun postCommand(command: Command) {
        connectSDK.postCommand(command)
    }

    override fun postCommandSocket(command: SocketCommand) {
        connectSDK.postCommandSocket(command)
    }

    override fun powerOff() {
        // LG and Roku use the POWER command, Samsung uses the socket key, and any other type or no
        // device does nothing.
        when (_deviceConnected.value?.deviceType) {
            DeviceType.LG -> {
                connectSDK.postCommand(Command.POWER)
            }
            DeviceType.ROKU -> {
                connectSDK.postCommand(Command.POWER)
            }
            DeviceType.SAMSUNG -> {
                connectSDK.postCommandSocket(SocketCommand.KEY_POWER)
            }
            else -> {}
        }
    }

    override fun closeMedia() {
        connectSDK.closeMedia()
    }

    override fun castVideoLocal(name: String, extMineType: String?, contentUri: Uri, url: String) {
        // The stored play state is cleared before a cast, so observers do not see the previous
        // media's state.
        clearMediaState()
        when (_deviceConnected.value?.deviceType) {
            DeviceType.ROKU -> {
                // The Roku cast runs through the companion helper, which passes contentUri.path;
                // it is sent at once or after a close and a short wait.
                checkLastTypeRoku(MediaRokuType.Video) {
                    invokeCastVideoLocal(contentUri, name, url, this)
                }
            }
            DeviceType.SAMSUNG -> {
                connectSDK.playMedia(PlayMediaRequest().apply {
                    this.url = url
                    title = "Video watch"
                    description = ""
                    icon = ""
                    loop = false
                    inPlaylist = false
                    mimeType =
                        if (extMineType.isNullOrBlank()) "video/*" else "video/$extMineType"
                })
            }
            DeviceType.LG, DeviceType.FIRETV -> {
                connectSDK.playMedia(PlayMediaRequest().apply {
                    this.url = url
                    title = name
                    description = ""
                    icon = ""
                    loop = false
                    inPlaylist = false
                    // LG and Fire TV always receive "video/mpeg4", whatever the file's extension.
                    mimeType = "video/mpeg4"
                })
            }
            else -> {
            }
        }
    }

    override fun castAudioLocal(
        name: String,
        extMineType: String?,
        thumbnail: String?,
        artist: String?,
        contentUri: Uri,
        url: String
    ) {
        clearMediaState()
        when (_deviceConnected.value?.deviceType) {
            DeviceType.ROKU -> {
                checkLastTypeRoku(MediaRokuType.Audio) {
                    // If extMineType is null, the generic audio type is sent in its place.
                    connectSDK.playMedia(
                        MediaRoku(
                            contentUri.path,
                            name,
                            url,
                            MediaRokuType.Audio,
                            0,
                            thumbnail,
                            extMineType ?: MediaType.AUDIO.type,
                            artist
                        )
                    )
                }
            }
            DeviceType.FIRETV -> {
                connectSDK.playMedia(PlayMediaRequest().apply {
                    this.url = url
                    title = name
                    description = artist
                    this.icon = thumbnail
                    loop = false
                    inPlaylist = false
                    // Fire TV resolves the extension through Android's MIME table after
                    // lowercasing it, so "MP3" becomes "mp3" and maps to "audio/mpeg"; an
                    // extension not in the table gives a null type.
                    mimeType =
                        MimeTypeMap.getSingleton()
                            .getMimeTypeFromExtension(extMineType?.lowercase())
                })
            }
            DeviceType.SAMSUNG -> {
                connectSDK.playMedia(PlayMediaRequest().apply {
                    this.url = url
                    title = name
                    description = artist
                    this.icon = thumbnail
                    loop = false
                    inPlaylist = false
                    // For example, "flac" gives "audio/flac", and a blank extension falls back to
                    // the generic audio type.
                    mimeType =
                        if (extMineType.isNullOrBlank()) MediaType.AUDIO.type else "audio/$extMineType"
                })
            }
            DeviceType.LG -> {
                connectSDK.playMedia(PlayMediaRequest().apply {
                    this.url = url
                    title = name
                    description = artist
                    this.icon = thumbnail
                    loop = false
                    inPlaylist = false
                    mimeType = MediaType.AUDIO.type
                })
            }
            else -> {
            }
        }
    }

    override fun castPhoto(name: String, extMineType: String?, contentUri: Uri?, url: String) {
        // Unlike the video, audio and IPTV casts, this method does not clear the stored play
        // state.
        when (_deviceConnected.value?.deviceType) {
            DeviceType.ROKU -> {
                checkLastTypeRoku(MediaRokuType.Photo) {
                    invokeCastPhoto(contentUri, name, url, this)
                }
            }
            DeviceType.SAMSUNG -> {
                connectSDK.playMedia(PlayMediaRequest().apply {
                    this.url = url
                    title = name
                    description = ""
                    icon = ""
                    loop = false
                    inPlaylist = false
                    mimeType = if (extMineType.isNullOrBlank()) "image/*" else "image/$extMineType"
                })
            }
            DeviceType.LG, DeviceType.FIRETV -> {
                connectSDK.playMedia(PlayMediaRequest().apply {
                    this.url = url
                    title = name
                    description = ""
                    icon = ""
                    loop = false
                    // LG and Fire TV photos are the only requests sent with inPlaylist true.
                    inPlaylist = true
                    mimeType = MediaType.IMAGE.type
                })
            }
            else -> {
            }
        }
    }

    override fun castIPTV(iptv: IPTV) {
        clearMediaState()
        Timber.tag(TAG)
        iptv.toString()
        Timber.d("debug")
        when (_deviceConnected.value?.deviceType) {
            DeviceType.ROKU -> {
                // The type remembered for Roku is Youtube, the same as in castVideoUrl, so
                // switching between IPTV and URL videos does not close media first; the request
                // itself is built with the IPTV type in invokeCastIPTV.
                checkLastTypeRoku(MediaRokuType.Youtube) {
                    invokeCastIPTV(iptv, this)
                }
            }
            DeviceType.SAMSUNG -> {
                connectSDK.playMedia(PlayMediaRequest().apply {
                    this.url = iptv.url
                    title = iptv.title
                    description = iptv.title
                    this.icon = iptv.tvgLogo
                    loop = false
                    inPlaylist = false
                    mimeType = "video/*"
                })
            }
            DeviceType.LG, DeviceType.FIRETV, DeviceType.VIZIO -> {
                connectSDK.playMedia(PlayMediaRequest().apply {
                    this.url = iptv.url
                    title = iptv.title
                    description = iptv.title
                    this.icon = iptv.tvgLogo
                    loop = false
                    inPlaylist = false
                    mimeType = MediaType.VIDEO.type
                })
            }
            else -> {
            }
        }
    }

    /**
     * videoInfo may be null; Roku then receives null fields, and the other types receive a null
     * url with empty title and icon.
     */
    override fun castVideoUrl(videoInfo: VideoInfo?) {
        clearMediaState()
        when (_deviceConnected.value?.deviceType) {
            DeviceType.ROKU -> {
                checkLastTypeRoku(MediaRokuType.Youtube) {
                    connectSDK.playMedia(
                        MediaRoku(
                            videoInfo?.id,
                            videoInfo?.title,
                            videoInfo?.url,
                            MediaRokuType.Youtube,
                            videoInfo?.duration,
                            videoInfo?.thumbnail
                        )
                    )
                }
            }
            DeviceType.SAMSUNG, DeviceType.LG, DeviceType.FIRETV, DeviceType.VIZIO -> {
                connectSDK.playMedia(PlayMediaRequest().apply {
                    this.url = videoInfo?.url
                    title = videoInfo?.title.orEmpty()
                    description = videoInfo?.title.orEmpty()
                    this.icon = videoInfo?.thumbnail.orEmpty()
                    loop = false
                    inPlaylist = false
                    mimeType = if (_deviceConnected.value?.deviceType == DeviceType.SAMSUNG) "video/*" else MediaType.VIDEO.type
                })
            }
            else -> {
            }
        }
    }

    // On a change of Roku media type, the running media is closed first and the cast waits briefly.
    private fun checkLastTypeRoku(mediaRokuType: MediaRokuType, onSuccess: () -> Unit) {
        // For example, a Video cast followed by an Audio cast stores Audio, then on an IO
        // coroutine closes media, waits 500 ms and sends. A repeated type sends at once on the
        // caller's thread, so onSuccess can run on either thread. The type is stored before the
        // coroutine runs, so a second call of the same type made during the wait sends
        // immediately.
        when {
            lastMediaRokuType == null -> {
                lastMediaRokuType = mediaRokuType
                GlobalScope.launch(Dispatchers.IO) {
                    connectSDK.closeMedia()
                    delay(500)
                    onSuccess.invoke()
                }
            }
            lastMediaRokuType == mediaRokuType -> {
                onSuccess.invoke()
            }
            lastMediaRokuType != mediaRokuType -> {
                lastMediaRokuType = mediaRokuType
                GlobalScope.launch(Dispatchers.IO) {
                    connectSDK.closeMedia()
                    delay(500)
                    onSuccess.invoke()
                }
            }
        }
    }

    /**
     * The SDK disconnect is skipped when no device is stored. Found devices, volume, seek and play
     * state, and the last Roku type are all left unchanged.
     */
    private fun clearDataConnect() {
        _deviceConnected.value?.let {
            connectSDK.disconnect(it)
        }
        _deviceConnected.update { null }
        _paidCode.update { 0 }
        _channel.update { listOf() }
        _isAllow.update { null }
        Timber.tag(TAG)
        Timber.d("debug")
    }

    private fun clearMediaState() {
        // Only the play state is cleared; seeking info keeps its last value.
        _mediaPlayState.update { null }
    }

    /**
     * These helpers receive the service explicitly because they live in the companion; they reach
     * its private connectSDK through that reference.
     */
    companion object {

        fun invokeCastVideoLocal(
            uri: Uri,
            name: String?,
            url: String?,
            service: ConnectSDKService
        ) {
            // A Roku video always gets 0 in the numeric position, an empty string next, and the
            // generic video type.
            service.connectSDK.playMedia(
                MediaRoku(
                    uri.path,
                    name,
                    url,
                    MediaRokuType.Video,
                    0,
                    "",
                    MediaType.VIDEO.type
                )
            )
        }

        fun invokeCastPhoto(uri: Uri?, name: String?, url: String?, service: ConnectSDKService) {
            // uri may be null, in which case a null path is passed.
            service.connectSDK.playMedia(
                MediaRoku(
                    uri?.path,
                    name,
                    url,
                    MediaRokuType.Photo,
                    0,
                    ""
                )
            )
        }

        fun invokeCastIPTV(iptv: IPTV, service: ConnectSDKService) {
            // The IPTV group title takes the first position, where the other Roku requests pass a
            // path or an id, and null takes the numeric position.
            service.connectSDK.playMedia(
                MediaRoku(
                    iptv.groupTitle,
                    iptv.title,
                    iptv.url,
                    MediaRokuType.IPTV,
                    null,
                    iptv.tvgLogo
                )
            )
        }
    }
}
