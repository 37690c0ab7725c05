/*
 * Keeps the registry of locally registered services and known devices, answers lookups against
 * deviceStore, and forwards search, discoverability and explorer control to ContextHolder.
 * Registration goes through mergeRecords, or createRecord for callback services, and ends in
 * addServiceRecord, which files a ServiceEntry under the service name. Deregistration goes through
 * deleteRecord, which notifies listeners, or removeService, which also drops the entry from
 * deviceStore for the local device. Listeners live in callbackConnections and are notified while
 * the instance monitor is held, the same monitor used by startDiscovery, stopRegistrar and
 * announceDiscoveryRecords. createServiceChannel later uses the channels stored at registration to
 * open a transport for a service id.
 */
package app.discovery2

import androidx.mediarouter.app.ProviderRegistry
import app.aggregate.ServiceAggregator
import app.connectivity.ConnectivityValidator
import app.core.ContextHolder
import app.device.DeviceFoundRegistry
import app.device.DeviceLostRegistry
import app.device2.ConnectionEvents
import app.device2.DeviceEvents
import app.device2.DeviceInfo
import app.device2.DeviceService3
import app.device2.DeviceServiceQuery
import app.device2.DeviceServices
import app.device2.Service2
import app.device2.ServiceFlags
import app.device2.ServiceProcessor
import app.device2.ServiceQueryResult
import app.device2.UserListener
import app.discovery.SearchState
import app.error.IllegalLayerException
import app.error.ServiceTask
import app.event.ServiceExchangeTask
import app.service.ServiceLocator
import app.sync.CallbackLock
import app.transport.PlaceholderTransport
import app.transport.ServerTransportApi
import app.transport.Transport
import app.transport.TransportProvider
import app.transport.WhisperLinkTransport
import app.util.DefaultServiceQuery
import app.util.DiscoveryEvent
import app.util.EventDispatcher
import app.util.HashUtils
import app.util.Log2
import app.worker.WPServer
import app.xml.XmlServiceEntry
import platform.core.PlatformCoreManager
import platform.core.PlatformService
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.locks.ReentrantReadWriteLock

/**
 * Combines the platform-service lifecycle with DeviceService3; most DeviceService3 overrides are
 * thin mappings onto the maps below, deviceStore or ContextHolder. The lateinit fields are not set
 * here and must be assigned before any method other than start is called.
 */
class RegistrarService : PlatformService(), DeviceService3
{
    //Manages internal device and service discovery
    lateinit var discoveryManager: ContextHolder

    //Contains all registered services
    lateinit var registeredServices: ConcurrentHashMap<String, Service2>
    //preloaded services from whisperplay.xml
    lateinit var parsedServices: ConcurrentHashMap<String, XmlServiceEntry>
    //reserved service names
    lateinit var reservedServices: ConcurrentHashMap<String, Service2>
    //Contains all registered service names
    lateinit var serviceNames: HashSet<String>
    lateinit var serviceSessions: ConcurrentHashMap<String, Any>
    //key - service id -> value -> ServiceEntry
    lateinit var serviceRecords: ConcurrentHashMap<String, ServiceEntry>
    // Does nothing; explorers start only when startDiscovery is called.
    @Synchronized
    override fun start() {}

    // Listener registry: updateDeviceRecord adds, removeRecord and removeDevice remove,
    // stopRegistrar clears everything, and invokeCallbacks and invokeServiceRemovedCallback
    // iterate it.
    lateinit var callbackConnections: ServiceAggregator

    // Reset by stopRegistrar while holding its own monitor.
    lateinit var searchState: SearchState

    // Written only inside synchronized methods; announceDiscoveryRecords reads it under the same
    // monitor to decide whether to re-announce.
    var discoveryStarted: Boolean = false
    // Known devices and their services; code that iterates devices holds this object's monitor
    // first.
    lateinit var deviceStore: DeviceRegistry
    lateinit var handler: RegistrarHandler

    @Synchronized
    override fun startDiscovery()
    {
        // Set before the explorers start, so a concurrent announceDiscoveryRecords, which waits on
        // the same monitor, sees discovery as started.
        discoveryStarted = true
        discoveryManager.startExplorers()
    }

    @Synchronized
    override fun stopRegistrar()
    {
        Log2.i(TAG, "Stopping Register Service", null)
        discoveryStarted = false

        // Drops every local registration, so createServiceChannel returns null and resolveName
        // throws for those names, unless resolveName finds them in parsedServices.
        serviceRecords.clear()

        val state = searchState
        // Both fields change under the state's own monitor, so a reader synchronized on it never
        // sees a new registry paired with the old active flag.
        synchronized(state) {
            state.registry = ProviderRegistry(19)
            state.active = false
        }
        callbackConnections.clearCallbacks()
    }

    override fun getSupportedInterfaces(): Array<Class<*>> {
        return arrayOf(ConnectionEvents::class.java, DeviceEvents::class.java)
    }

    override fun getWhisperlinkDescription(): Service2 {
        return whisperlinkDescription
    }

    // Registers the listener for ConnectionEvents under the shared callbackLock; an
    // IllegalArgumentException is only logged, so the caller gets no sign that the add failed.
    override fun updateDeviceRecord(listener: UserListener) {
        try {
            callbackConnections.addCallback(listener, callbackLock, ConnectionEvents::class.java)
        } catch (iae: IllegalArgumentException) {
            Log2.w(TAG, "Illegal add listener argument: " + Log2.describe(listener) + " Reason:" + iae.message, null)
        }
    }

    // Takes a snapshot under the store monitor: one DeviceServices per stored entry, with no
    // filtering, unlike listAllIds.
    override fun getAllRecords(): ArrayList<DeviceServices> {
        val store = deviceStore
        val list = ArrayList<DeviceServices>()
        synchronized(store) {
            for (entry in store.devices.values) {
                val device = entry.device()
                val services = entry.serviceList()
                list.add(DeviceServices(services, device))
            }
        }
        return list
    }

    // Links a record to provider ids in both directions of the ProviderRegistry singleton.
    // Example: record S with ["a","b"] gives exporterProviders[S]=[a,b], providerExporters[a]=S
    // and providerExporters[b]=S. A later put for the same key replaces the earlier mapping.
    override fun updateRecords(record: Service2?, devices: ArrayList<String>?) {
        val dpExporter = ProviderRegistry.instance()
        Log2.i("RegistrarStore", "Associate data exporter :" + record, null)
        // Validation runs after the log line, so a null record is still logged before the
        // exception.
        if (devices == null || record == null) {
            throw IllegalArgumentException("Data Provider or Data Exporter cannot be null")
        }
        (dpExporter.exporterProviders as HashMap<Service2, ArrayList<String>>).put(record, devices)
        for (device in devices) {
            Log2.i("RegistrarStore", "Adding data provider :" + device, null)
            (dpExporter.providerExporters as HashMap<String, Service2>).put(device, record)
        }
    }

    // Matching is by substring, so every service record and callback key that contains the uuid is
    // removed. Example: uuid "ab" also matches a key "x_abc_1".
    override fun removeDevice(uuid: String)
    {
        Log2.d(TAG, "whisperlinkConsumerInit: " + uuid, null)
        val deviceKey: String = uuid

        // ConcurrentHashMap key views are weakly consistent, so removing entries during this loop
        // throws no ConcurrentModificationException.
        for(cb in serviceRecords.keys)
        {
            if(cb.contains(deviceKey))
            {
                Log2.d(TAG, "Cleaning up callback with id :" + cb, null)
                // removeService also removes the entry from the local device in deviceStore.
                removeService(cb)
            }
        }

        //clear open callbacks for the remote device as well
        Log2.i(TAG, "Removing all callbacks for app=" + uuid, null)

        val cache: ServiceAggregator = callbackConnections
        Log2.d("CallbackConnectionCache", "removing device callbacks for: " + deviceKey, null)
        // Callback cleanup runs only when Log2.isEmptyId returns false for the id.
        if (!Log2.isEmptyId(deviceKey)) {
            val lock = cache.lock as ReentrantReadWriteLock
            // The write lock excludes readers of the callback store while keys are removed. The
            // keys are copied into a list first, so removing callbacks does not modify the set
            // being iterated.
            lock.writeLock().lock()
            try {
                val keys = ArrayList((cache.store as HashMap<String, Any?>).keys)
                for (key in keys) {
                    if (key.contains(deviceKey)) {
                        cache.removeCallbacksFor(key)
                    }
                }
            } finally {
                lock.writeLock().unlock()
            }
        }
    }

    // Returns a list of zero or one service; a query without a device throws instead of returning
    // empty.
    override fun findRecords(query: DeviceServiceQuery): ArrayList<Service2> {
        val device: DeviceInfo? = query.device
        if(device == null)
        {
            throw IllegalLayerException("Device cannot be null")
        }
        val list: ArrayList<Service2> = ArrayList(1)
        val deviceKey = device.uuid
        val serviceId = query.serviceId
        val service = deviceStore.findService(deviceKey, serviceId)
        if(service != null)
            list.add(service)
        else
            Log2.d(TAG, "service can't be found on device=" + deviceKey + ", sid=" +
                    query.serviceId, null)

        return list
    }

    // As with adding, an IllegalArgumentException is logged and swallowed.
    override fun removeRecord(listener: UserListener) {
        try {
            callbackConnections.removeCallback(listener)
        } catch (iae: IllegalArgumentException) {
            Log2.w(TAG, "Illegal remove listener argument: " + Log2.describe(listener) + " Reason:" + iae.message, null)
        }
    }

    // Builds a new ServiceProcessor on every call and points its handler back at this registrar.
    override fun createTask(): ServiceTask {
        val task = ServiceProcessor(2)
        task.handler = this
        return task
    }

    override fun getRegistrar(): Any {
        return this
    }

    //hands a device reported by a connection to the explorer of its route
    fun processDeviceFound(device: DeviceInfo?, channelId: String?)
    {
        // Only a device that has a uuid and exactly one route is handed on. Each rejected case
        // bumps its own counter, logs, and posts nothing.
        val manager = discoveryManager
        var explorer: DiscoveryService? = null
        if (device == null) {
            Log2.count("DEVICE_FROM_CONNECTION_NULL", 1, 1.0)
            Log2.w("DiscoveryManager", "Remote device is null", null)
        } else if (device.uuid == null) {
            Log2.count("DEVICE_FROM_CONNECTION_NO_UUID", 1, 1.0)
            Log2.w("DiscoveryManager", "Remote device has no UUID", null)
        } else if (device.routeCount() == 0) {
            Log2.count("DEVICE_FROM_CONNECTION_NO_ROUTES", 1, 1.0)
            Log2.w("DiscoveryManager", "Remote device has no routes :" + device.uuid, null)
        } else if (device.routeCount() != 1) {
            Log2.count("DEVICE_FROM_CONNECTION_MULTIPLE_ROUTES", 1, 1.0)
            Log2.w("DiscoveryManager", "Remote device has multiple routes :" + Log2.describeDevice(device), null)
        } else {
            // The device has exactly one route here, so the first key is its channel.
            val routeChannel = device.routes.keys.iterator().next()

            // Try to find explorers that support this connection as well.
            val explorers = ContextHolder.findExplorers(routeChannel)
            if (explorers.size == 0) {
                Log2.i("DiscoveryManager", "Could not process device found from connection as channel :" +
                        routeChannel + " is not related to any explorer.", null)
            } else {
                // With several explorers on "inet", the loop stops at the first explorer whose
                // channel id is "mdns"; otherwise explorer holds the last one iterated. Example:
                // [a, mdns, b] picks mdns, and [a, b] picks b.
                if (explorers.size > 1 && routeChannel == "inet") {
                    // prefer the mdns explorer, otherwise the last one
                    val iterator = explorers.iterator()
                    while (iterator.hasNext()) {
                        explorer = iterator.next()
                        if (explorer.getChannelId() == "mdns") {
                            break
                        }
                    }
                } else {
                    // In any other case the first explorer returned by the iterator is used.
                    explorer = explorers.iterator().next()
                }
                // The service exchange runs as a task posted to EventDispatcher rather than inline
                // on this call.
                EventDispatcher.post(
                    ServiceExchangeTask(manager, device, explorer, channelId, routeChannel),
                    "DiscoveryManager_SvcExchng")
            }
        }
    }

    /**
     * Lists known devices, limited to those offering the query's service when one is given.
     */
    override fun queryRecords(query: DeviceServiceQuery?): ArrayList<DeviceInfo> {
        // A null query behaves like a default query with no service id.
        val q = query ?: DefaultServiceQuery(null)
        // Discovery is skipped only when isSet[0] is true and noDiscovery is set. includeAll is
        // its negation, and it both selects the device view and must equal isResolved for a
        // service match.
        val skipDisc: Boolean = q.isSet[0] && q.noDiscovery
        val store = deviceStore
        val serviceId = q.serviceId
        val includeAll = !skipDisc
        val list = ArrayList<DeviceInfo>()
        synchronized(store) {
            for (entry in store.devices.entries) {
                val value = entry.value
                // Entries for which deviceFor returns null are left out entirely.
                val device = value.deviceFor(includeAll) ?: continue
                // Without a service id, every device that passed deviceFor is returned.
                if (Log2.isEmptyId(serviceId)) {
                    list.add(device)
                    continue
                }
                // The entry monitor is taken while the store monitor is held, so the lock order is
                // store, then entry.
                val service: Service2? = synchronized(value) {
                    if (value.isResolved() == includeAll) value.services.get(serviceId) as Service2? else null
                }
                // A device is listed only if its copy of the service is visible at the access
                // level between that device and the local device.
                if (service != null && Log2.isVisible(service, Log2.accessLevel(device, Log2.localDevice()))) {
                    list.add(device)
                }
            }
        }
        return list
    }

    // Files the entry under the service name, replacing any earlier entry with that name. inMemory
    // is true when any channel equals "memory", which makes createServiceChannel try the memory
    // provider first.
    fun addServiceRecord(channels : List<String>, description : Service2, appId : String?) {
        Log2.i(TAG, "Registering service " + description.name + " from package " + appId, null)

        val records = serviceRecords
        val name = description.name
        val inMemory = channels.any { it.equals("memory") }
        val entry = ServiceEntry()
        entry.description = description
        entry.channels = channels
        entry.inMemory = inMemory
        entry.appId = appId
        records.put(name, entry)
    }

    // Removes the record named by the listener's service, the same as calling removeService with
    // that name.
    override fun insertRecord(listener: UserListener) {
        removeService(listener.service.name)
    }

    // Unlike deleteRecord, sends no event to listeners and leaves registeredServices and
    // serviceNames untouched.
    fun removeService(cb: String) {
        serviceRecords.remove(cb)
        deviceStore.removeServiceEntry(Log2.localDeviceId(), cb)
    }

    // Deregisters a service by name. It logs and returns on null input, and refuses reserved names
    // without error.
    override fun deleteRecord(record: Service2?) {
        val currDevice = Log2.localDevice()
        if (currDevice == null || record == null) {
            Log2.e(TAG, "Invalid service input for registerServiceInternal. localDevice: " +
                    (if (currDevice == null) "nullDevice" else currDevice.uuid) + ", description : " +
                    (if (record == null) "nullDescription" else record.name), null)
            return
        }

        val sid = record.name
        Log2.i(TAG, "Trying to deRegister $sid", null)

        if (reservedServices.containsKey(sid)) {
            Log2.d(TAG, "Don't deregister system service=" + sid, null)
            return
        }

        // serviceNames is a plain HashSet, so it is guarded by its own monitor.
        synchronized(serviceNames) {
            serviceNames.remove(sid)
        }

        registeredServices.remove(sid)

        val entry = serviceRecords.remove(sid)
        Log2.d(TAG, "remove service from discovery manager, sid=" + sid, null)
        // Listeners are told only when a record existed, so deregistering an unknown name removes
        // nothing and notifies no one.
        if (entry != null) {
            invokeCallbacks(ProviderRegistry(currDevice, false, entry, 17))
        }
    }

    override fun replaceRecords(devices: ArrayList<String>) {
        try {
            // Any exception from the device check is logged and swallowed.
            discoveryManager.checkDevices(devices)
        } catch (e: java.lang.Exception) {
            Log2.e(TAG, "Exception in Connectivity Verifier", e)
        }

    }

    override fun getPendingRecords(): ArrayList<DeviceServices> {
        return deviceStore.listAll()
    }

    override fun getRecordNames(): ArrayList<String> {
        return ContextHolder.getExplorerIds()
    }

    // Like getAllRecords, but each device comes from store.deviceFor and its services are filtered
    // for that device. The inner synchronized block re-enters a monitor this thread already holds,
    // so it cannot block.
    override fun listAllIds(): ArrayList<DeviceServices> {
        val store = deviceStore
        synchronized(store) {
            val list = ArrayList<DeviceServices>()
            for (entry in store.devices.entries) {
                val device: DeviceInfo? = synchronized(store) {
                    store.deviceFor(entry)
                }
                if (device != null) {
                    val services = entry.value.serviceList()
                    list.add(DeviceServices(DeviceRegistry.filterByDevice(services, device), device))
                }
            }
            return list
        }
    }

    // Reverses updateRecords. The record must have been linked before, or the !! on the lookup
    // throws NullPointerException before anything is removed.
    override fun addRecord(record: Service2)
    {
        //remove any data providers for the description
        val dpExporter = ProviderRegistry.instance()
        Log2.i("RegistrarStore", "removeDataExporter :" + record, null)
        val exporters = dpExporter.exporterProviders as HashMap<Service2, List<String>>
        for (device in exporters[record]!!) {
            //remove the mapping of device -> description
            (dpExporter.providerExporters as HashMap<String, Service2>).remove(device)
        }
        //remove the description from exporter list
        exporters.remove(record)
    }

    override fun clearExternalDevices()
    {
        val manager = discoveryManager
        Log2.d("DiscoveryManager", "clearExternalDevices()", null)
        // Only the local device's entry is kept; everything else in the cache is discarded under
        // the cache monitor.
        val cache = manager.cache as DeviceRegistry
        synchronized(cache) {
            // keep only the local device
            val localId = Log2.localDeviceId()
            val local = cache.devices.remove(localId)
            cache.devices.clear()
            cache.devices.put(localId, local)
        }
        // Each explorer known to ContextHolder is then told to forget its devices.
        for (explorerId in ContextHolder.getExplorerIds()) {
            val explorer = ContextHolder.getExplorer(explorerId)
            if (explorer != null) {
                explorer.clearDevices()
            }
        }
    }

    override fun addRecords(device: Service2, records: ArrayList<String>)
    {
        // every entry must be a String
        for (record in records) {
        }

        // Starts a search with shouldAdd true; saveRecords does not use the Service2 argument.
        saveRecords(device, records, true)
    }

    // Needs a non-null explorer, description and device, plus an explorer channel id, before any
    // listener is notified; otherwise it only logs.
    fun invokeServiceRemovedCallback(explorer: DiscoveryService?, description: Service2?, device: DeviceInfo?)
    {
        if (explorer != null && description != null && device != null) {
            val explorerId = explorer.getChannelId()
            if (explorerId == null) {
                Log2.e(TAG, "Invalid service input for invokeServiceRemovedCallback. device: " + device.uuid +
                        ", description : " + description.name, null)
            } else {
                val event = ServiceAddedEvent(device, description, explorerId, 1)
                val uuid = device.uuid
                val name = description.name
                synchronized(this) {
                    // shouldNotifyCallback depends only on the uuid and the service name, so every
                    // listener in one pass is either skipped or notified.
                    for (listener in callbackConnections.listCallbacks()) {
                        if (!shouldNotifyCallback(uuid, name)) {
                            Log2.d(TAG, "Registrar callback skipped, callback=" + Log2.describe(listener) +
                                    " for device :" + uuid, null)
                            continue
                        }
                        callbackConnections.dispatchTo(listener, event)
                    }
                }
            }
            return
        }
        // Lists each missing argument in the log. Example: null explorer and device give "
        // Explorer Device".
        val buffer = StringBuffer()
        if (explorer == null) {
            buffer.append(" Explorer")
        }
        if (description == null) {
            buffer.append(" Description")
        }
        if (device == null) {
            buffer.append(" Device")
        }
        Log2.e(TAG, "Illegal arguments to serviceLost:" + buffer.toString(), null)
    }

    override fun getDevice(uuid: String): DeviceInfo {
        // Throws rather than returning null when the store has no device for the uuid.
        return deviceStore.findDevice(uuid, true) ?: throw IllegalLayerException("No device found with the input uuid=$uuid")
    }

    // Services of a remote device are filtered for that device. For the local device, the
    // dynamically registered services from registeredServices are appended.
    override fun getRecordsFor(device: DeviceInfo): List<Service2>
    {
        val uuid = device.uuid
        val list = deviceStore.findServicesByUuid(uuid)

        if (!Log2.isLocalDevice(device)) {
            return DeviceRegistry.filterByDevice(list, device)
        } else {
            list.addAll(registeredServices.values)
            return list
        }
    }

    // Creates a local callback service and returns a listener for it owned by id. Example: counter
    // 4 and record "x" give the name "wlink_cb_4_x", and counter becomes 5.
    override fun createRecord(record: String?, id: String, scope: Int, version: Short, flags: Int): UserListener?
    {
        val appIds = ArrayList<String>()
        appIds.add(id)

        //always use same template
        val callbackDesc = Service2(callbackDescriptionTemplate)
        //append a unique id
        val counterPrivate = synchronized(callbackLock) {
            counter ++
        }
        val name : String = "wlink_cb_" + "$counterPrivate" + (if (Log2.isEmptyId(record)) "" else "_$record")
        callbackDesc.name = name
        callbackDesc.scope = scope
        val dIsSet : BooleanArray = callbackDesc.isSet
        // Each isSet index is marked right after its field is assigned: 0 after scope, 3 after
        // version, 1 after flags.
        dIsSet[0] = true
        callbackDesc.version = version
        dIsSet[3] = true
        callbackDesc.flags = flags
        dIsSet[1] = true

        // The callback is filed under its generated name, so removeService and
        // createServiceChannel can find it by that name.
        addServiceRecord(
            appIds,
            callbackDesc,
            getCurrentAppId()
        )

        val device = Log2.localDevice()
        // It is also added to the local device in deviceStore, where removeService later removes
        // it.
        deviceStore.addService(callbackDesc, device)

        return UserListener(callbackDesc, Log2.localDevice()).also {
            it.owner = id
        }
    }

    override fun fetchPage(recordCount: Int, recordNames: ArrayList<String>?, shouldAdd : Boolean)
    {
        // Toggles discoverability on the named explorers, or on all explorer ids when the list is
        // null. Failures reported through IllegalStateException are wrapped in
        // IllegalLayerException.
        Log2.d(TAG, "set discoverable=" + shouldAdd + ", explorers=" +
                (if (recordNames == null) null else HashSet<String>(recordNames)), null)
        try {
            if (shouldAdd)
            {
                ContextHolder.throwIfFailed(
                    ContextHolder.markDiscoverable(if (recordNames == null) ContextHolder.getExplorerIds() else recordNames, true),
                    "Start discoverable"
                )
            }
            else
            {
                ContextHolder.throwIfFailed(
                    ContextHolder.markDiscoverable(if (recordNames == null) ContextHolder.getExplorerIds() else recordNames, false),
                    "Stop discoverable"
                )
            }
        } catch (e: IllegalStateException) {
            throw IllegalLayerException("Fail to change discoverability of the explorers", e)
        }

    }

    // Builds a result with status 0 and the local device. HashUtils.kindOf(what) picks how the
    // condition resolves to a device: kind 0 through getDevice, kind 1 through the tracked-device
    // store. Any other kind leaves deviceInfo null.
    fun getServiceResult(what: Int, condition: String): ServiceQueryResult {
        val result = ServiceQueryResult()

        val host = Log2.localDevice()
        result.status = 0
        result.isSet[0] = true
        result.localDevice = host

        var device: DeviceInfo? = null
        when (HashUtils.kindOf(what)) {
            0 -> device = getDevice(condition)
            1 -> {
                val cm = (discoveryManager.peer as ContextHolder).delegate as ServiceAggregator
                // The lookup holds the aggregator's lock and copies the tracked device, so the
                // result does not share that entry's object.
                synchronized(cm.lock) {
                    val entry = (cm.store as HashMap<String, TrackedDevice>)[condition]
                    if (entry != null) {
                        device = DeviceInfo(entry.device)
                    }
                }
                if (device == null) {
                    throw IllegalLayerException("No device in DM2 with uuid=$condition")
                }
            }
        }
        result.deviceInfo = device

        val store = deviceStore
        synchronized(store) {
            // The token is computed from the full device list while holding the store monitor.
            result.token = DeviceRegistry.tokenFor(store.listAll())
        }

        return result
    }

    override fun findById(deviceId: String): ServiceQueryResult {
        return getServiceResult(1, deviceId)
    }

    override fun findEntry(query: String): ServiceQueryResult {
        return getServiceResult(2, query)
    }

    // A failure during a search of named explorers is thrown. With a null list, which searches all
    // explorers, a failure on one explorer is only logged and the search is not reported as
    // failed.
    override fun saveRecords(record: Service2?, devices: List<String>?, shouldAdd : Boolean) {
        try {
            ContextHolder.startSearch(devices, shouldAdd)
        } catch (e: IllegalStateException) {
            if (devices != null) {
                throw IllegalLayerException("Search for all devices on explorers failed", e )
            } else {
                Log2.i(TAG, "Full search on SearchAll that ran into a problem on an individual explorer: " + e.message, null)
            }
        }

    }

    override fun removeRecords(devices: ArrayList<String>) {
        try {
            // Any IllegalStateException from cancelling becomes an IllegalLayerException.
            ContextHolder.cancelSearch(devices)
        } catch (e: IllegalStateException) {
            throw IllegalLayerException("Fail to cancel search on explorers", e)
        }

    }

    // Checks run in order: null, reserved name, callback-style name, then security support. Only
    // after all of them does registration proceed.
    override fun mergeRecords(serviceDescription: Service2?, channels: ArrayList<String>): Service2?
    {
        if (serviceDescription == null) {
            throw IllegalLayerException("Cannot register null service description")
        }
        if (reservedServices.containsKey(serviceDescription.name)) {
            throw IllegalLayerException("Cannot register taken system service names. Service name :" + serviceDescription.name)
        }

        if (Log2.isCallbackName(serviceDescription)) {
            throw IllegalLayerException("Cannot register service with callback name. Service name :" + serviceDescription.name)
        }

        // services without flags in scopes 0..2 need no security support
        val scope = serviceDescription.scope
        // Only a service with flags 0 and scope 0, 1 or 2 registers without ServerTransportApi.
        // Example: flags 0 with scope 1 passes, but flags 0 with scope 3 needs ServerTransportApi.
        if (!(serviceDescription.flags == 0 && (scope == 0 || scope == 1 || scope == 2))
                && !ServiceLocator.current().supports(ServerTransportApi::class.java)) {
            throw IllegalLayerException("Security not supported, cannot register service requiring Security")
        }
        val description: Service2
        // A name preloaded in parsedServices can be registered only by the app whose id matches
        // the parsed entry. The stored description comes from that entry rather than from the
        // caller's argument.
        if (parsedServices.containsKey(serviceDescription.name)) {
            val entry = parsedServices[serviceDescription.name]
            val appId = getCurrentAppId()
            if (appId != null && appId.equals(entry!!.appId)) {
                description = entry.toService()
                addServiceRecord(channels, description, entry.appId)
                // notifyAll wakes any threads waiting on the parsed entry's monitor now that its
                // service is registered.
                synchronized(entry) {
                    (entry as Object).notifyAll()
                }
            } else {
                throw IllegalLayerException("Can't register service, caller registering the service is different from the service parsed from whisperplay.xml")
            }
        } else {
            // A dynamic registration is tagged in its metadata and stored in registeredServices,
            // which getRecordsFor appends for the local device.
            description = serviceDescription
            serviceDescription.metadata = Log2.withTag(serviceDescription.metadata, TAG)

            registeredServices[serviceDescription.name] = serviceDescription

            addServiceRecord(channels, serviceDescription, getCurrentAppId())
        }
        return description
    }

    /**
     * Check to see if the callback should be notified for an event from the given device.
     * Events of "amzn.aiv" services are not notified when the device has an inet or cloud route.
     * @param uuid - uuid of the source that is fired with the event
     * @param serviceName - name of the service the event is about
     * @return true if the event for the uuid should be notified; false if the event should not be notified
     */
    fun shouldNotifyCallback(uuid: String, serviceName: String): Boolean {
        var shouldInvoke = true
        if (serviceName.startsWith("amzn.aiv")) {
            val wellKnownSecureChannels = channelWhitelist
            var devInfo: DeviceInfo?
            try {
                val cache = discoveryManager.cache as DeviceRegistry
                devInfo = cache.findDevice(uuid, true)
            } catch (e: IllegalLayerException) {
                Log2.w(TAG, "Exception when attempting to get the latest device and invoke hacked callback :" + e.message, null)
                devInfo = null
            }
            if (devInfo != null && devInfo.routeCount() != 0) {
                val routes = devInfo.routes
                for (route in routes.keys) {
                    // A single route on a whitelisted channel is enough to suppress the event.
                    if (wellKnownSecureChannels.contains(route)) {
                        shouldInvoke = false
                    }
                }
            }
        }
        return shouldInvoke
    }

    /**
     * Invoke callbacks for all registered listeners while holding the registrar lock.
     *
     * @param aae; event to send to all registered callbacks
     */
    @Synchronized
    fun invokeCallbacks(aae: DiscoveryEvent) {
        // Each listener in the list returned at this point gets the event, in list order.
        val callbacks = callbackConnections.listCallbacks()
        Log2.d(TAG, "Invoke callback, number of callbacks=" + callbacks.size, null)
        for (entry in callbacks) {
            callbackConnections.dispatchTo(entry, aae)
        }
    }

    @Synchronized
    fun announceDiscoveryRecords() {
        Log2.d(TAG, "announce discovery records: started=$discoveryStarted,force=false", null)
        // A re-announce is requested only between startDiscovery and stopRegistrar.
        if (discoveryStarted) {
            discoveryManager.reAnnounceRecords()
        }
    }

    // Not synchronized on the registrar. It stops the explorers first, resets the secondary
    // manager, then stops the connectivity verifier's lost and found dispatchers.
    fun stopDiscovery() {
        Log2.d(TAG, "stop discovery", null)
        val manager = discoveryManager
        Log2.d("DiscoveryManager", "Stopping explorers", null)
        for (explorer in ContextHolder.getExplorers()) {
            if (explorer != null) {
                try {
                    // Throwable is caught so that one failing explorer does not keep the rest from
                    // stopping.
                    explorer.stop()
                } catch (e: Throwable) {
                    Log2.d("DiscoveryManager", "Fail to stop the explorer", e)
                }
            }
        }

        val dm2 = manager.peer as ContextHolder
        Log2.i("DiscoveryManager2", "stop", null)
        synchronized(dm2.peer) {
            // Under dm2.peer's monitor, the pending list is reset to exactly "inet" and "cloud"
            // before refresh is called.
            val pending = dm2.pending as ArrayList<String>
            pending.clear()
            pending.add("inet")
            pending.add("cloud")
            dm2.refresh()
        }

        val verifier = manager.delegate as ConnectivityValidator
        // The running flag is cleared before the dispatchers are shut down, so a second call only
        // logs.
        if (!verifier.running) {
            Log2.w("ConnectivityVerifier", "Already stopped, don't stop again", null)
        } else {
            verifier.running = false
            val lostVerifier = verifier.lostVerifier as DeviceLostRegistry
            synchronized(lostVerifier) {
                val thread = lostVerifier.dispatcherThread
                if (thread != null) {
                    // The dispatcher is interrupted and then joined for up to JOIN_TIMEOUT_MS. If
                    // this thread is interrupted while waiting, its interrupt status is restored.
                    thread.interrupt()
                    try {
                        lostVerifier.dispatcherThread.join(DeviceLostRegistry.JOIN_TIMEOUT_MS)
                    } catch (e: InterruptedException) {
                        Log2.w("DeviceLostVerifier", "Interrupted while waiting for dispatcher to quit", null)
                        Thread.currentThread().interrupt()
                    }
                }
                // The executor is shut down after the dispatcher thread, while the verifier's
                // monitor is still held.
                lostVerifier.executor.shutdownAndWait(DeviceLostRegistry.SHUTDOWN_TIMEOUT_MS, DeviceLostRegistry.JOIN_TIMEOUT_MS)
            }
            val foundVerifier = verifier.foundVerifier as DeviceFoundRegistry
            synchronized(foundVerifier) {
                val thread = foundVerifier.dispatcherThread
                if (thread != null) {
                    // Same shutdown sequence as the lost verifier, applied to the found verifier.
                    thread.interrupt()
                    try {
                        foundVerifier.dispatcherThread.join(DeviceFoundRegistry.JOIN_TIMEOUT_MS)
                    } catch (e: InterruptedException) {
                        Log2.w("DeviceFoundVerifier", "Interrupted while waiting for dispatcher to quit", null)
                        Thread.currentThread().interrupt()
                    }
                }
                foundVerifier.executor.shutdownAndWait(DeviceFoundRegistry.SHUTDOWN_TIMEOUT_MS, DeviceFoundRegistry.JOIN_TIMEOUT_MS)
            }
        }
    }

    // parsedServices takes precedence over serviceRecords. A name found in neither throws.
    override fun resolveName(serviceName: String): String {
        val key = parsedServices[serviceName]
        if (key != null) {
            return key.appId
        }

        val entry = serviceRecords[serviceName]
        if (entry == null) {
            throw IllegalLayerException("Unable to get AppId for service: $serviceName")
        }
        return entry.appId
    }

    /**
     * Creates a service channel to connect to the specified service id.
     *
     * @param serviceId unique identifier for service provider
     * @return the service channel, or null if the service is not registered
     */
    fun createServiceChannel(serviceId: String): Transport? {
        val entry = serviceRecords[serviceId]

        if (entry == null) {
            Log2.e(TAG, "Service Id is not registered :$serviceId", null)
            return null
        }

        var provider: TransportProvider? = null

        // For in-memory entries the memory provider is tried first. The stored channels are then
        // tried in order, and the first non-null provider is used.
        if (entry.inMemory) {
            provider = ServiceLocator.current().findProvider(null, "memory")
        }

        if (provider == null) {
            for (channel in entry.channels) {
                provider = ServiceLocator.current().findProvider(null, channel)
                if (provider != null) {
                    break
                }
            }
        }

        // A provider must exist by now; if none was found, the !! throws NullPointerException.
        Log2.d(TAG, "Obtained internal channel :" + provider!!.describe(), null)

        val desc = entry.description
        // SERVER_SIDE services get a server transport and others a client transport, both opened
        // with timeout 0.
        var conn: Transport = if (Log2.hasFlag(desc.flags, ServiceFlags.SERVER_SIDE)) {
            provider.openServer(0 /*timeout*/, serviceId)
        } else {
            provider.openClient(0 /*timeout*/, serviceId)
        }

        // A PlaceholderTransport is returned as is; any other transport is wrapped before being
        // returned.
        if (!(conn is PlaceholderTransport)) {
            Log2.d(TAG, "Wrapping internal transport for: $desc", null)
            val secure = Log2.hasFlag(desc.flags, ServiceFlags.REQUIRES_SECURITY)
            val supported = ServiceLocator.current().supports(ServerTransportApi::class.java)
            if (secure && supported) {
                ServiceLocator.current().get(ServerTransportApi::class.java)
                // the secure server transport path is not supported
                throw NullPointerException()
            }
            conn = WhisperLinkTransport(
                conn, null, null, null, null, true, null, null, true, null, 0,
                null, null, null)
        }

        return conn
    }

    companion object {
        private const val TAG = "RegistrarService"

        /**
         * Read and incremented only while holding callbackLock in createRecord.
         */
        @Volatile
        @JvmField
        var counter = 0.toLong()
        /**
         * Returned by getWhisperlinkDescription.
         */
        @JvmField
        val whisperlinkDescription = Service2().apply{
            name = "amzn.reg"
            scope = 3
            version = 1
        }

        /**
         * Copied for each callback in createRecord; only name and the isSet-marked fields are
         * changed on the copy.
         */
        @JvmField
        val callbackDescriptionTemplate = Service2().apply {
            scope = 1
            version = 1
        }

        @JvmField
        val callbackLock = CallbackLock(25)
        /**
         * Route channels that suppress events in shouldNotifyCallback.
         */
        @JvmField
        val channelWhitelist = HashSet<String>().apply {
            add("inet")
            add("cloud")
        }

        /**
         * Prefers the description of the transport held in WPServer.currentTransport. When that is
         * null, it falls back to the app id reported by PlatformCoreManager.
         */
        @JvmStatic
        fun getCurrentAppId(): String? {
            val transport = WPServer.currentTransport.get() as Transport?
            if (transport != null) {
                return transport.getDescription()
            }
            return PlatformCoreManager.getInstance().appId
        }
    }
}
