/*
 * Turns Connect SDK connection callbacks for one device into a single Boolean result. The failure,
 * disconnect and pairing callbacks each end the Single with their own exception, after checking
 * that it is not disposed. onDeviceReady records the device, prepares its services on the
 * repository and succeeds with true. A connection failure is also reported to the Flutter API and
 * to the manager listener as a ConnectionError carrying category, cause, device and service class.
 * Capability changes are only logged.
 */
package co.garrebex.fluttv.service.chromecast

import io.reactivex.rxjava3.core.SingleEmitter

import android.util.Log

import co.garrebex.fluttv.community.Community
import co.garrebex.fluttv.community.getServiceClass
import co.garrebex.fluttv.community.toDTODevice
import co.garrebex.fluttv.error.ConnectFailedException
import co.garrebex.fluttv.error.DeviceDisconnectedException
import co.garrebex.fluttv.error.PairingRequiredException

import timber.log.Timber

import com.connectsdk.device.ConnectableDevice
import com.connectsdk.device.ConnectableDeviceListener
import com.connectsdk.service.DeviceService
import com.connectsdk.service.command.ServiceCommandError

class ConnectDeviceListener(
    private val repository: ChromeCastRepository,
    private val emitter: SingleEmitter<Boolean>
) : ConnectableDeviceListener {
    override fun onConnectionFailed(device: ConnectableDevice?, error: ServiceCommandError?) {
        Log.e("ChromeCastRepository", "onConnectionFailed: " + error?.message)
        val connectionError = Community.ConnectionError()
        // The category is fixed. Cause, device and service type come from the callback arguments,
        // and each is left unset when its argument is null.
        connectionError.category = "connect_device_fail"
        error?.let {
            connectionError.cause = error.message
        }
        device?.let {
            connectionError.device = device.toDTODevice()
            connectionError.serviceType = device.getServiceClass()
        }
        repository.flutterApi?.notifyConnectionError(connectionError)
        repository.managerListener?.notifyConnectionFailed(connectionError.toString())
        if (!emitter.isDisposed) {
            emitter.onError(ConnectFailedException())
        }
    }

    override fun onDeviceReady(device: ConnectableDevice?) {
        Log.d("ChromeCastRepository", "connect onDeviceReady: " + device)
        // This is assigned before the null check, so a null device also clears any device the
        // repository held.
        repository.connectedDevice = device
        if (device == null) {
            emitter.onError(ConnectFailedException())
            return
        }
        // Services are set up before onSuccess, so subscribers hear of success only after
        // setUpServices returns.
        repository.setUpServices(device)
        emitter.onSuccess(true)
    }

    override fun onDeviceDisconnected(device: ConnectableDevice?) {
        Timber.tag("ChromeCastRepository").i("onDeviceDisconnected: " + device?.toString())
        if (!emitter.isDisposed) {
            Timber.tag("ChromeCastRepository").i("notify onDeviceDisconnected: " + device?.toString())
            emitter.onError(DeviceDisconnectedException())
        }
    }

    override fun onPairingRequired(
        device: ConnectableDevice?,
        service: DeviceService?,
        pairingType: DeviceService.PairingType?
    ) {
        Log.i(
            "ChromeCastRepository",
            "onPairingRequired: " + device?.toString() + " pairingType: " + pairingType
        )
        if (!emitter.isDisposed) {
            emitter.onError(PairingRequiredException())
        }
    }

    override fun onCapabilityUpdated(
        device: ConnectableDevice?,
        added: MutableList<String>?,
        removed: MutableList<String>?
    ) {
        Log.i("ChromeCastRepository", "onCapabilityUpdated")
    }
}
