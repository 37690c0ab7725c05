/*
 * Discovers TVs and streaming devices on the local network through the Connect SDK
 * DiscoveryManager singleton and emits them as Device objects through an RxJava Observable.
 * initContext must run first so the manager is initialised. discover then clears the caller's
 * device list, and each subscription registers services once, attaches its own listener and starts
 * scanning. The listener sorts each added device by detected type and manufacturer text and emits
 * zero, one or two Device values, while removals update the shared list and notify the optional
 * ManagerListener. Disposing a subscription detaches its listener, and stopDiscover halts the
 * manager itself.
 */
package co.garrebex.fluttv.service.all

import android.content.Context
import android.os.Handler
import android.os.Looper
import co.garrebex.fluttv.community.Community
import co.garrebex.fluttv.community.Device
import co.garrebex.fluttv.community.getDeviceType
import co.garrebex.fluttv.community.getPort
import co.garrebex.fluttv.community.getServiceClass
import co.garrebex.fluttv.community.isValid
import co.garrebex.fluttv.community.toDTODevice
import co.garrebex.fluttv.service.DeviceType
import co.garrebex.fluttv.service.firetv.AdbUtils
import com.connectsdk.device.ConnectableDevice
import com.connectsdk.discovery.DiscoveryManager
import com.connectsdk.discovery.DiscoveryManagerListener
import com.connectsdk.discovery.DiscoveryProvider
import com.connectsdk.discovery.provider.SSDPDiscoveryProvider
import com.connectsdk.service.DeviceService
import com.connectsdk.service.RokuService
import com.connectsdk.service.command.ServiceCommandError
import timber.log.Timber
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.core.ObservableEmitter
import org.json.JSONObject

/**
 * listDevice belongs to the caller and is changed here: discover clears it, every valid added
 * device is appended with no duplicate check, and devices the manager reports gone are removed.
 */
class AllRepository(private val listDevice: MutableList<ConnectableDevice>) {
    /**
     * Read only in onDeviceRemoved; until setManagerListener is called, removals update the list
     * but are not forwarded.
     */
    private var managerListener: Community.ManagerListener? = null
    /**
     * Holds the type from the latest discover subscription but is only tested for null, so service
     * registration happens on the first subscription alone.
     */
    private var currentDeviceType: DeviceType? = null
    private var wasInitialized = false


    /**
     * Returns true only for a DIALService device whose manufacturer contains "vizio" or "google"
     * in any case, and such devices are not stored. For example, "Google Inc." lowercases to
     * "google inc." and returns true, while "Samsung Electronics" on DIALService returns false and
     * is not stored.
     */
    private fun checkExistDevice(device: ConnectableDevice): Boolean {
        if (device.getServiceClass() == "DIALService" && device.getManufacturer() != null) {
            if (device.getManufacturer()?.lowercase()
                    ?.contains("vizio") == true) {
                return true
            }
            if (device.getManufacturer()?.lowercase()
                    ?.contains("google") == true) {
                return true
            }
        }

        // Nếu vẫn chưa tìm thấy thì tìm những device khác nhưng k phải SAMSUNG TV
        if (device.getServiceClass() == "DIALService") {
            if (device.getManufacturer() == null) {
                return false
            }
            if (device.getManufacturer()?.lowercase()
                    ?.contains("samsung") == true) {
                // k lấy Samsung
                return false
            }
        }
        // Reached by every non-DIAL device and by DIAL devices whose manufacturer names none of
        // the three brands; the result is false either way, so the return value only signals the
        // Vizio/Google case.
        listDevice.add(device)
        return false
    }

    /**
     * True only when the service class is exactly "DIALService" and the lowercased manufacturer
     * contains DeviceType.SONY.type; a null manufacturer gives false.
     */
    private fun checkSpecialDevice(device: ConnectableDevice): Boolean {
        var isSpecialDevice = false
        if (device.getServiceClass() == "DIALService") {
            if ((device.getManufacturer() != null) &&
                (device.getManufacturer()?.lowercase()
                    ?.contains(DeviceType.SONY.type) == true)) {
                isSpecialDevice = true
            }
        }
        return isSpecialDevice
    }

    /**
     * Always tags the result as SONY whatever the real hardware is, so it suits only devices that
     * passed checkSpecialDevice; null manufacturer and model fields become empty strings.
     */
    private fun deviceConverter(device: ConnectableDevice): Device {
        return Device(
            id = device.id,
            name = device.friendlyName,
            deviceType = DeviceType.SONY,
            address = device.ipAddress,
            port = device.getPort(),
            service = device.getServiceClass(),
            manufacturer = device.manufacturer.orEmpty(),
            modelName = device.modelName.orEmpty(),  // Ensuring no nulls
            modelNumber = device.modelNumber.orEmpty(),  // Ensuring no nulls
            marshalled = device.toJSONObject()
        )
    }

    private fun registerDeviceService(deviceType: DeviceType, services: Map<String, String>) {
        // Only the first call registers services; later calls replace currentDeviceType but their
        // services map is ignored.
        if (currentDeviceType == null) {
            // The post runs after the current main-thread message finishes, so when discover is
            // subscribed on the main thread, registration happens after DiscoveryManager.start()
            // has already been called.
            Handler(Looper.getMainLooper()).post {
                registerServices(services)
            }
        }
        currentDeviceType = deviceType
    }

    companion object {
        @Suppress("UNCHECKED_CAST")
        private fun registerServices(services: Map<String, String>) {
            try {
                // An empty map falls back to registering Roku over SSDP only.
                if (services.isEmpty()) {
                    val serviceClassStr = RokuService.ID
                    DiscoveryManager.getInstance()
                        .registerDeviceService(RokuService::class.java, SSDPDiscoveryProvider::class.java)
                } else {
                    for ((key, value) in services) {
                        // Each entry names simple class names in fixed packages; for example
                        // "CastService" to "CastDiscoveryProvider" loads
                        // com.connectsdk.service.CastService and
                        // com.connectsdk.discovery.provider.CastDiscoveryProvider. An unknown name
                        // throws ClassNotFoundException, and the casts do not check the supertype.
                        DiscoveryManager.getInstance()
                            .registerDeviceService(
                                Class.forName("com.connectsdk.service.$key") as Class<out DeviceService>,
                                Class.forName("com.connectsdk.discovery.provider.$value") as Class<out DiscoveryProvider>
                            )
                    }
                }
            } catch (e: Throwable) {
                // Any failure is rethrown unchanged, out of the Runnable posted to the main
                // looper.
                throw e
            }
        }

        /**
         * Adds a new listener on every call and removes it when the subscription is disposed, so
         * each live subscription has its own listener emitting into its own emitter.
         */
        private fun discoverOnEmitter(
            repo: AllRepository,
            deviceType: DeviceType,
            services: Map<String, String>,
            emitter: ObservableEmitter<Device>
        ) {
            // Registration must precede start() below so the manager knows which services to look
            // for.
            repo.registerDeviceService(deviceType, services)
            val listener = object : DiscoveryManagerListener {
                override fun onDeviceAdded(manager: DiscoveryManager?, device: ConnectableDevice?) {
                    Timber.tag("AllRepository")
                    device?.toString()
                    Timber.d("device event")
                    device?.let {
                        // Because let is inline, this return leaves onDeviceAdded itself, so
                        // invalid devices are neither stored nor emitted.
                        if (!device.isValid()) return
                    }
                    device?.let {
                        // The device is stored before classification, so devices that produce no
                        // emission still appear in listDevice.
                        repo.listDevice.add(it)
                        // A Sony DIAL device is emitted here, and the type switch below still
                        // runs, so it can be emitted a second time.
                        if (repo.checkSpecialDevice(it)) {
                            emitter.onNext(repo.deviceConverter(it))
                        }

                        val type = device.getDeviceType()
                        // Recognised types are handled directly; everything else is sorted by
                        // manufacturer text in a fixed order, and the first match wins.
                        when (type) {
                            DeviceType.CHROMECAST, DeviceType.ROKU -> {
                                emitter.onNext(device.toDTODevice())
                            }
                            DeviceType.FIRETV -> {
                                // Missing names fall back to "" or "Unknown Device", and the port
                                // is always "8060" rather than taken from the device.
                                val modelName = device.modelName ?: ""
                                val manufacturer = device.manufacturer ?: ""
                                val friendlyName = device.friendlyName ?: "Unknown Device"
                                emitter.onNext(
                                    Device(
                                        id = device.id,
                                        name = friendlyName,
                                        deviceType = DeviceType.FIRETV,
                                        address = device.ipAddress,
                                        port = "8060",
                                        manufacturer = manufacturer,
                                        service = device.getServiceClass(),
                                        modelName = modelName,
                                        modelNumber = device.modelNumber.orEmpty(),
                                        marshalled = device.toJSONObject()
                                    )
                                )
                            }
                            else -> {
                                // Checked first and for any type except DLNA; for example,
                                // manufacturer "LG Electronics" on a DIAL device uppercases to
                                // contain "LG" and becomes LG. Service and manufacturer are not
                                // passed, so Device's defaults apply.
                                if ((device.manufacturer != null) &&
                                    (device.manufacturer?.uppercase()
                                        ?.contains("LG") == true) &&
                                    device.getDeviceType() != DeviceType.DLNA) {
                                    emitter.onNext(
                                        Device(
                                            id = device.id,
                                            name = device.friendlyName ?: "Unknown Device",
                                            deviceType = DeviceType.LG,
                                            address = device.ipAddress,
                                            port = "8060",
                                            modelName = device.modelName.orEmpty(),
                                            modelNumber = device.modelNumber.orEmpty(),
                                            marshalled = device.toJSONObject()
                                        )
                                    )
                                } else if ((device.manufacturer != null) &&
                                    (device.manufacturer?.uppercase()
                                        ?.contains("VIZIO") == true) &&
                                    device.getDeviceType() == DeviceType.DIAL) {
                                    // Vizio is taken only from DIAL discoveries.
                                    emitter.onNext(
                                        Device(
                                            id = device.id,
                                            name = device.friendlyName ?: "Unknown Device",
                                            deviceType = DeviceType.VIZIO,
                                            address = device.ipAddress,
                                            port = device.getPort(),
                                            service = device.getServiceClass(),
                                            manufacturer = device.manufacturer.orEmpty(),
                                            modelName = device.modelName.orEmpty(),
                                            modelNumber = device.modelNumber.orEmpty(),
                                            marshalled = device.toJSONObject()
                                        )
                                    )
                                } else if ((device.getDeviceType() != DeviceType.DIAL)) {
                                    // Non-DIAL devices are emitted only if the manufacturer
                                    // contains "samsung", with port fixed at "8002", empty model
                                    // fields and a fresh empty JSONObject instead of the device's
                                    // serialised form.
                                    if ((device.manufacturer != null) &&
                                        (device.manufacturer?.lowercase()
                                            ?.contains("samsung") == true)) {
                                        emitter.onNext(
                                            Device(
                                                id = device.id,
                                                name = device.friendlyName ?: "Unknown Device",
                                                deviceType = DeviceType.SAMSUNG,
                                                address = device.ipAddress,
                                                port = "8002",
                                                modelName = "",
                                                modelNumber = "",
                                                marshalled = JSONObject()
                                            )
                                        )
                                    }
                                } else if (
                                    (device.manufacturer != null)
                                    && (device.manufacturer?.uppercase()
                                        ?.contains("AMAZON") == true)
                                    && (device.getDeviceType() == DeviceType.DIAL)
                                ) {
                                    // Reached only by DIAL devices that matched neither LG nor
                                    // Vizio; an "AMAZON" manufacturer is reported as FIRETV using
                                    // the device's own port.
                                    emitter.onNext(
                                        Device(
                                            id = device.id,
                                            name = device.friendlyName ?: "Unknown Device",
                                            deviceType = DeviceType.FIRETV,
                                            address = device.ipAddress,
                                            port = device.getPort(),
                                            manufacturer = device.manufacturer ?: "",
                                            service = device.getServiceClass(),
                                            modelName = device.modelName ?: "",
                                            modelNumber = device.modelNumber ?: "",
                                            marshalled = device.toJSONObject()

                                        )
                                    )
                                }
                            }
                        }
                    }
                }

                override fun onDeviceUpdated(manager: DiscoveryManager?, device: ConnectableDevice?) {
                    Timber.tag("AllRepository")
                    device?.toString()
                    Timber.d("device event")
                }

                override fun onDeviceRemoved(manager: DiscoveryManager?, device: ConnectableDevice?) {
                    Timber.tag("AllRepository")
                    device?.toString()
                    Timber.d("device event")

                    device?.let {
                        // Devices are removed by equality with the stored instance, and the
                        // listener is notified with the IP address rather than the device.
                        repo.listDevice.remove(device)
                        repo.managerListener?.notifyRemoteTV(device.ipAddress)
                    }
                }

                override fun onDiscoveryFailed(manager: DiscoveryManager?, error: ServiceCommandError?) {
                    Timber.tag("AllRepository")
                    error?.message
                    Timber.e("failure")
                    error?.let {
                        // tryOnError does not route the error to RxJava's global handler if the
                        // subscription has already ended; a null error is ignored, and discovery
                        // errors are the only way this Observable terminates.
                        emitter.tryOnError(Throwable(it.message))
                    }
                }
            }
            DiscoveryManager.getInstance().addListener(listener)
            // Only disposal detaches this listener; stopDiscover stops scanning but leaves
            // listeners attached.
            emitter.setCancellable { DiscoveryManager.getInstance().removeListener(listener) }

            // Called on every subscription, even if the manager is already running.
            DiscoveryManager.getInstance().start()
        }

        private fun initContextFiles(context: Context) {
            // Runs on the background thread started by initContext.
            AdbUtils.writeNewCryptoConfig(context.filesDir)
        }
    }

    fun discover(deviceType: DeviceType, servicesMap: Map<String, String>): Observable<Device> {
        // Clearing happens when discover is called, not when the Observable is subscribed, and
        // resubscribing does not clear again.
        listDevice.clear()
        // The Observable never completes; it ends only through disposal or a discovery error.
        return Observable.create { emitter ->
            discoverOnEmitter(this@AllRepository, deviceType, servicesMap, emitter)
        }
    }

    fun setManagerListener(managerListener: Community.ManagerListener) {
        this.managerListener = managerListener
    }

    fun stopDiscover() {
        // Stops the shared manager for every subscriber at once.
        DiscoveryManager.getInstance().stop()
    }

    fun initContext(context: Context) {
        // The flag is set only after DiscoveryManager.init returns, so if init throws, a later
        // call tries again.
        if (wasInitialized) {
            return
        }

        if (AdbUtils.readCryptoConfig(context.filesDir) == null) {
            // The config is written on a thread that is not joined, so it may not exist yet when
            // initContext returns.
            Thread { initContextFiles(context) }.start()
        }
        // The application context is passed so the process-wide manager does not hold on to an
        // Activity.
        DiscoveryManager.init(context.applicationContext)
        wasInitialized = true
    }
}
