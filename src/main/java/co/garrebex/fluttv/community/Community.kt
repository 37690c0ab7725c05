/*
 * Groups the message types of a device-casting layer inside one holder class. ManagerListener
 * declares the callbacks a listener receives, the data classes carry the values passed with those
 * callbacks and requests, and Api repeats part of the callback set as empty methods. Community
 * keeps no state of its own, so no call order is required.
 */
package co.garrebex.fluttv.community

class Community {
    /**
     * Implementers must override all fifteen methods, since none has a default body.
     */
    interface ManagerListener {
        fun notifyWifiConnecting(isConnecting: Boolean)
        fun notifyError(message: String)
        fun notifyMediaSeeking(infoArg: SeekingInfo)
        fun notifyMediaPlayState(infoArg: StateInfo)
        fun notifyVolumeState(infoArg: VolumeInfo)
        fun notifyPairRequire(pairCodeLength: Int)
        fun notifyConnectionFailed(message: String)
        fun notifyChannelFound(channel: TVApp)
        fun reconnect()
        fun notifyAllowConnect(device: Device)
        fun notifyIsTV(isTV: Boolean)
        fun notifyRemoteTV(ipAddress: String)
        fun notifyDeviceFound(deviceArg: Device)
        fun notifyDeviceConnected(deviceArg: Device)
        fun notifyDeviceDisconnected(deviceArg: Device)
    }

    /**
     * Every field is nullable and defaults to null, so ConnectionError() is valid and each part
     * must be null-checked.
     */
    data class ConnectionError(
        var device: Device? = null,
        var category: String? = null,
        var cause: String? = null,
        var serviceType: String? = null
    )

    data class StateInfo(
        var isPlaying: Boolean? = null,
        var isFinish: Boolean? = null,
        var isLive: Boolean? = null
    )

    /**
     * Unlike type, services has no default, so each DeviceFilter must be given a map, which may be
     * empty.
     */
    data class DeviceFilter(
        var type: String? = null,
        var services: Map<String, String>
    )

    data class SeekingInfo(
        var totalMilliSeconds: Long? = null,
        var position: Long? = null
    )

    data class VolumeInfo(var volume: Double? = null)

    /**
     * id, name and iconURL are required and non-null, and only appType may be left out.
     */
    data class TVApp(
        var id: String,
        var name: String,
        var iconURL: String,
        var appType: Int? = null
    )

    data class ApiResult(var isSuccess: Boolean? = null)

    data class AddressResult(var address: String? = null)

    data class WebAppState(
        var launched: Boolean? = null,
        var hasError: Boolean? = null
    )

    data class FileRequest(var path: String)

    data class MediaResult(var isCompleted: Boolean? = null)

    data class OpenAppRequest(
        var content: String? = null,
        var startTime: Long? = null
    )

    data class VolumeRequest(var volume: Double? = null)

    data class SendTextRequest(var text: String? = null)

    /**
     * All seven fields default to null, so a request can be built with only a url. Because this is
     * a data class, equals and copy() work on every field.
     */
    data class PlayMediaRequest(
        var url: String? = null,
        var mimeType: String? = null,
        var title: String? = null,
        var icon: String? = null,
        var loop: Boolean? = null,
        var description: String? = null,
        var inPlaylist: Boolean? = null
    )

    data class FrameInfo(var frameUrl: String? = null)

    data class PairKeyRequest(var key: String)

    /** Callback stubs; every method here does nothing. */
    class Api() {

        fun notifyMediaSeeking(infoArg: SeekingInfo){

        }

        fun notifyMediaPlayState(infoArg: StateInfo) {

        }

        fun notifyVolumeState(infoArg: VolumeInfo) {

        }

        // This takes an ApiResult, whereas ManagerListener.notifyPairRequire takes the pair code
        // length as an Int.
        fun notifyPairRequire(resultArg: ApiResult) {

        }

        fun notifyConnectionFailed(resultArg: ApiResult) {

        }

        fun notifyDeviceRemoved(deviceArg: Device) {

        }

        fun notifyAppFound(appArg: TVApp) {

        }

        fun notifyWebAppState(stateArg: WebAppState) {

        }

        fun notifyDeviceFound(deviceArg: Device) {

        }

        fun notifyDeviceConnected(deviceArg: Device) {

        }

        fun notifyDeviceDisconnected(deviceArg: Device) {

         }

        fun notifyMediaLoading(mediaResultArg: MediaResult) {

        }

        fun notifyConnectionError(connectionErrorArg: ConnectionError) {

        }

        fun buildUrlFromPath(requestArg: FileRequest) {

        }

    }
}
