/*
 * Builds and runs the platform's core services. initialize creates a connection pool, assembles a
 * table of system services (registrar, endpoint discovery, device manager) that run as one group,
 * and then builds service routers over each transport factory. start and stop bring the extra
 * tables, the system table and the routers up and down, guarded by the volatile started flag.
 * findService picks a transport provider and prefers the "cache" key when the service id is held
 * in a local table. Network changes go to transport factories and discovery services, and device
 * bookkeeping for transports that became unavailable is purged.
 */
package platform.core

import app.core.ContextHolder
import app.device.DeviceChannelKey
import app.device.DeviceFoundRegistry
import app.device.DeviceLostRegistry
import app.device.PendingDevice
import app.device2.Service2
import app.discovery2.DeviceManagerService
import app.discovery2.DeviceRegistry
import app.discovery2.DiscoveryService
import app.discovery2.EndpointDiscoveryService
import app.discovery2.RegistrarService
import app.discovery2.ServiceEndpoint
import app.discovery2.ServiceRouter
import app.transport.ExtendedTransportFactory
import app.transport.ServerTransportApi
import app.transport.TransportProvider
import app.transport.WhisperLinkServerTransport
import app.worker.ServiceProcessorImpl
import base.PlatformConfig
import base.ServiceLocator
import callbacks.ServiceAggregator
import common.Log2
import common.NetworkEvent
import common.ProbeState
import config.ServiceGroupConfig
import events.EventManager
import net.ServerTransport
import registry.ServiceRegistry
import search.SearchState
import secure.SecureServerTransport
import tasks.StartRouterTask
import util.Lists
import validation.ConnectivityValidator
import java.util.LinkedList
import java.util.concurrent.ConcurrentHashMap

class PlatformCoreManager : ServiceLocator() {
   /**
    * Set from the config in initialize. It is lateinit, so reading it before initialize throws.
    */
   lateinit var platform: PlatformContext

   /**
    * Holds the system service table keyed by service id. It is null until loadSystemServices
    * finishes. start, stop and findService dereference it with !!, so they need initialize to have
    * run.
    */
   @JvmField
   var services: ServiceTable? = null

   /**
    * Holds extra service tables that findService searches and that start and stop run alongside
    * the system table. Null is treated as having no extra tables.
    */
   @JvmField
   var pendingServices: LinkedList<ServiceTable>? = null

   /**
    * Filled by loadRouters with at most two routers per factory, one secure and one plain. start
    * and stop iterate it, so calling them before initialize throws.
    */
   lateinit var routers: ArrayList<ServiceRouter>

   @JvmField
   var received: HashMap<*, *>? = null

   /**
    * Created in initialize and shared by every ServiceRouter built in createRouter and by the
    * StartRouterTask submissions in start.
    */
   lateinit var connectionPool: ProbeState

   /**
    * Written only under the instance lock in start and stop. While it is true, a second start is
    * ignored. stop clears it without checking it.
    */
   @Volatile
   @JvmField
   var started = false

   companion object {
      @JvmField
      val initialValue = 0

      /**
       * Casts the instance held by ServiceLocator. The result is null if none is set, and the cast
       * throws if the instance is some other ServiceLocator subclass.
       */
      @JvmStatic
      @Synchronized
      fun getInstance(): PlatformCoreManager? {
         return ServiceLocator.instance as PlatformCoreManager?
      }

      /**
       * Calls the factory up to three times and stops at the first non-null transport. Exceptions
       * are logged with the retry count and swallowed. Example: the first call throws and the
       * second succeeds, so the method returns after two calls with attempt at 2. After three
       * failures it returns null.
       */
      @JvmStatic
      fun createServerTransport(factory: ExtendedTransportFactory, secure: Boolean): ServerTransport? {
         var transport: ServerTransport? = null
         var attempt = 0

         while (transport == null && attempt < 3) {
            try {
               if (secure) {
                  transport = factory.createSecureTransport()
                  Log2.info("PlatformCoreManager", "Created secure transport:" + transport, null)
                  // Only a SecureServerTransport gets the extra log line, which reports whether
                  // its server socket exists.
                  if (transport is SecureServerTransport) {
                     val wrapped = transport
                     Log2.debug("PlatformCoreManager", "  A ServerSocket with non-null content?" + (wrapped.serverSocket != null), null)
                  }
               } else {
                  transport = factory.createTransport()
               }
            } catch (e: Exception) {
               Log2.warning(
                  "PlatformCoreManager",
                  "Exception when creating server transport for channel :" + factory.getChannelName() + ": is secure? :" + secure + ", retries=" + attempt,
                  e
               )
            }
            // The counter advances on success, on a null result and on an exception alike, so a
            // factory that returns null also uses up an attempt.
            attempt++
         }

         return transport
      }
   }

   /**
    * The pool is made before the base class initializes, system services load next, and routers
    * load last, because loadRouters reads the factories and components held by the base class.
    */
   @Synchronized
   override fun initialize(config: PlatformConfig) {
      this.platform = config
      this.connectionPool = ProbeState("ExternalConnectionPool")
      this.connectionPool.configure(100, true)
      super.initialize(config)
      this.loadSystemServices()
      // platform is typed as PlatformContext; the cast holds because the value assigned above is
      // the PlatformConfig passed in.
      this.received = (this.platform as PlatformConfig).getReceived()
      val iterator = ServiceRegistry.instance.findAll(ServiceEndpoint::class.java).iterator()
      if (iterator.hasNext()) {
         // Any registered endpoint ends initialization with an exception.
         com.mbridge.msdk.playercommon.a_2.s(iterator.next())
         throw NullPointerException()
      } else {
         this.loadRouters()
      }
   }

   /**
    * Chooses the transport key. If eid's id is in the system table or in any extra table, the key
    * is "cache"; otherwise it is transportId. A null eid always uses transportId. Example: an id
    * found only in the second extra table yields "cache".
    */
   override fun findService(eid: Service2?, transportId: String?): TransportProvider? {
      val transport: String?
      if (eid != null) {
         val id = eid.id
         if (this.services!!.map.containsKey(id)) {
            transport = "cache"
         } else {
            var hasCache = false
            val pending = this.pendingServices
            if (pending != null) {
               for (table in pending) {
                  if (table.map.containsKey(id)) {
                     hasCache = true
                     break
                  }
               }
            }

            if (hasCache) {
               transport = "cache"
            } else {
               transport = transportId
            }
         }
      } else {
         transport = transportId
      }

      // Returns null when the transports map from the base class has no provider under the chosen
      // key.
      return this.transports[transport] as TransportProvider?
   }

   /**
    * Every transport factory is notified first. The discovery bookkeeping runs only if a registrar
    * exists; otherwise the event is just logged.
    */
   override fun onNetworkEvent(event: NetworkEvent) {
      Log2.info("PlatformManager", "onNetworkEvent " + event.toString(), null)
      for (f in this.factories.values) {
         (f as ExtendedTransportFactory).onStatusChanged(event)
      }

      val m: EventManager = this.eventManager
      synchronized(m.listeners) {
         for (l in m.listeners as Set<*>) {
            com.mbridge.msdk.playercommon.a_2.s(l)

            // Listener calls always fail and are only logged.
            try {
               throw NullPointerException()
            } catch (e: Exception) {
               Log2.error("EventManager", "Exception when calling listener :" + null, null)
            }
         }
      }

      val reg = this.getRegistrar()
      if (reg != null) {
         val manager: ContextHolder = reg.discoveryManager
         Log2.debug("DiscoveryManager", "onNetworkEvent " + event.toString(), null)
         val transportIds = HashSet<String>()
         val services = ContextHolder.getExplorers()
         // The discovery manager's lock field holds the presence ContextHolder wired in
         // loadSystemServices, whose stack is an ArrayList.
         val holder = manager.lock as ContextHolder
         Log2.debug("DiscoveryManager2", "onNetworkEvent: " + event, null)
         // The list is rebuilt under the holder's lock as the names of unavailable transports.
         // With no network it holds inet and cloud. With network but no local network it holds
         // only inet. With both available it stays empty. flushPending runs after the rebuild.
         synchronized(holder.lock) {
            val updatedTransportList = holder.stack as ArrayList<String>
            updatedTransportList.clear()
            if (!event.networkAvailable) {
               updatedTransportList.add("inet")
               updatedTransportList.add("cloud")
            } else if (!event.localNetworkAvailable) {
               updatedTransportList.add("inet")
            }

            holder.flushPending()
         }

         // Each discovery service hears the event, and its name is collected if its transport is
         // now unavailable. Example: network up and local network down collects "inet" but not
         // "cloud".
         for (item in services) {
            val service = item as DiscoveryService
            service.onStatusChanged(event)
            val s = service.getName()
            // The default of true means a service whose name is not cloud, inet or bt is always
            // collected, so its devices are always purged.
            var changed = true
            if ("cloud" == s) {
               changed = !event.networkAvailable
            } else if ("inet" == s) {
               changed = !event.localNetworkAvailable
            } else if ("bt" == s) {
               changed = !event.bluetoothAvailable
            }

            if (changed) {
               transportIds.add(service.getName())
            }
         }

         // The HashSet removes duplicate names. For each name, matching entries are removed from
         // the lost registry and from the found registry, each under that registry's own lock.
         for (transportId in transportIds) {
            val validator = manager.config as ConnectivityValidator
            // An id that Log2.isEmpty reports as empty throws and skips every remaining id.
            if (Log2.isEmpty(transportId)) {
               throw IllegalArgumentException("Invalid transport id=" + transportId)
            }

            val devicesLost = validator.lostRegistry as DeviceLostRegistry
            synchronized(devicesLost) {
               // Entries are removed through the iterator, so the collection can change while it
               // is being walked.
               val iterator = devicesLost.pending.iterator()

               while (iterator.hasNext()) {
                  val device = iterator.next() as PendingDevice
                  if (transportId == device.transport) {
                     iterator.remove()
                  }
               }
            }

            val devicesFound = validator.foundRegistry as DeviceFoundRegistry
            synchronized(devicesFound) {
               val iterator = devicesFound.queue.iterator()

               while (iterator.hasNext()) {
                  val channel = iterator.next() as DeviceChannelKey
                  if (transportId == channel.channel) {
                     iterator.remove()
                  }
               }

               // The found registry keeps both a queue and a map keyed by DeviceChannelKey. Both
               // are purged so that neither keeps stale entries for the transport.
               val entryIterator = devicesFound.entries.entries.iterator()

               while (entryIterator.hasNext()) {
                  val keyComparableEntry = entryIterator.next() as Map.Entry<*, *>
                  val channel = keyComparableEntry.key as DeviceChannelKey
                  if (transportId == channel.channel) {
                     entryIterator.remove()
                  }
               }
            }
         }
      } else {
         Log2.warning("PlatformCoreManager", "Explorer onNetworkEvent change ignored since registrar is null", null)
      }
   }

   /**
    * started is set before anything starts, so a repeated call returns at once. The base class
    * starts first, then the extra groups, then the system group. Each router is then handed to the
    * pool as a task, so "Started." can be logged before the routers listen.
    */
   @Synchronized
   override fun start() {
      if (this.started) {
         Log2.info("PlatformCoreManager", "Start request ignored; already started.", null)
      } else {
         this.started = true
         super.start()
         Log2.info("PlatformCoreManager", "Starting system servers...", null)
         val pending = this.pendingServices
         if (pending != null) {
            for (table in pending) {
               table.group.start()
            }
         }

         this.services!!.group.start()
         Log2.debug("PlatformCoreManager", "Start listening on external connections", null)
         for (router in this.routers) {
            this.connectionPool.submit(StartRouterTask(this, false, router, 20), "startRouter")
         }

         Log2.info("PlatformCoreManager", "Started.", null)
      }
   }

   /**
    * Routers stop first and discovery next, both before the base class and the service groups
    * stop. The flag is cleared even when not started.
    */
   @Synchronized
   override fun stop() {
      this.started = false
      Log2.debug("PlatformCoreManager", "Stopping routers.", null)
      for (router in this.routers) {
         router.stop()
      }

      Log2.debug("PlatformCoreManager", "Stopping discovery.", null)
      val reg = this.getRegistrar()
      if (reg != null) {
         reg.stopDiscovery()
      }

      super.stop()
      Log2.debug("PlatformCoreManager", "Stopping system servers.", null)
      val pending = this.pendingServices
      if (pending != null) {
         for (table in pending) {
            table.group.stop()
         }
      }

      this.services!!.group.stop()
      Log2.debug("PlatformCoreManager", "Stopped.", null)
   }

   /**
    * Returns a router, or null after logging a failure. A null server transport logs twice and
    * falls through to the null return. Any exception is swallowed and reported with the same
    * message, so callers only ever see null.
    */
   fun createRouter(factory: ExtendedTransportFactory, secure: Boolean): ServiceRouter? {
      val name = factory.getChannelName()
      var router: ServiceRouter? = null

      try {
         val serverTransport = createServerTransport(factory, secure)
         val reg = this.getRegistrar()
         if (serverTransport != null) {
            if (secure) {
               // A secure router cannot be built; the failure is logged below.
               com.mbridge.msdk.playercommon.a_2.w(this.getComponent(ServerTransportApi::class.java))
               throw NullPointerException()
            }

            val tr = WhisperLinkServerTransport(serverTransport, name, false)
            // reg may be null here if the system table holds no registrar; it is passed on as is.
            router = ServiceRouter(tr, reg, secure, this.connectionPool, name)
            Log2.info("PlatformCoreManager", "Loaded Service router for external transport=" + name + ", secure=" + secure, null)
            return router
         }

         Log2.error("PlatformCoreManager", "Failed to create ServerTransport", null)
      } catch (e: Exception) {
         if (router != null) {
            router.stop()
         }
      }

      Log2.error("PlatformCoreManager", "Failed to start service router for " + name + ", secure=" + secure, null)
      return null
   }

   /**
    * Looks up the registrar in the system table by its service id. It returns null before
    * loadSystemServices has assigned the table.
    */
   @Synchronized
   fun getRegistrar(): RegistrarService? {
      val services = this.services
      return if (services != null) services.map["amzn.reg"] as RegistrarService? else null
   }

   /**
    * The capacity allows for two routers per factory. A secure router is tried only when a
    * ServerTransportApi component exists. A factory that yields neither router is stopped.
    * Example: three factories and no such component give at most three plain routers.
    */
   fun loadRouters() {
      Log2.info("PlatformCoreManager", "loading routers", null)
      this.routers = ArrayList(this.factories.size * 2)
      val attemptSecure = this.hasComponent(ServerTransportApi::class.java)

      for (item in this.factories.values) {
         val f = item as ExtendedTransportFactory
         var secureRouter: ServiceRouter? = null
         if (attemptSecure) {
            secureRouter = this.createRouter(f, true)
            if (secureRouter != null) {
               this.routers.add(secureRouter)
            }
         }

         val router = this.createRouter(f, false)
         if (router != null) {
            this.routers.add(router)
         }

         if (secureRouter == null && router == null) {
            f.stop()
         }
      }
   }

   /**
    * Wires the registrar with fresh stores and a search state, adds an endpoint discovery service,
    * a discovery holder with a connectivity validator, and a presence holder. The three services
    * are then registered by id and run as one group.
    */
   fun loadSystemServices() {
      Log2.info("PlatformCoreManager", "Loading system services:", null)
      val map = HashMap<String, ServiceProcessorImpl>()
      val registrar = RegistrarService()
      val searchState = SearchState(3)
      synchronized(searchState) {
         searchState.callback = androidx.mediarouter.app.i_2(19)
         searchState.active = false
      }

      registrar.searchState = searchState
      registrar.deviceStore = DeviceRegistry()
      registrar.parsedServices = ConcurrentHashMap()
      registrar.serviceSessions = ConcurrentHashMap()
      registrar.reservedServices = ConcurrentHashMap()
      registrar.registeredServices = ConcurrentHashMap()
      registrar.serviceRecords = ConcurrentHashMap()
      registrar.serviceNames = HashSet()
      val callbackManager = ServiceAggregator(registrar.getSupportedInterfaces())
      registrar.callbackConnections = callbackManager
      val discoveryService = EndpointDiscoveryService(registrar, callbackManager)
      registrar.serviceHelper = discoveryService
      val discovery = ContextHolder()
      discovery.source = registrar
      discovery.cache = registrar.deviceStore
      val deviceValidator = ConnectivityValidator()
      // The lost registry is built first because the found registry takes it. Both validator
      // fields then point to that same lost registry, and the validator starts disabled.
      deviceValidator.lostRegistry = DeviceLostRegistry(discovery)
      val newFoundDevice = DeviceFoundRegistry(discovery, deviceValidator.lostRegistry as DeviceLostRegistry)
      val newLostDevice = deviceValidator.lostRegistry as DeviceLostRegistry
      deviceValidator.foundRegistry = newFoundDevice
      deviceValidator.lostRegistry = newLostDevice
      deviceValidator.enabled = false
      discovery.config = deviceValidator
      discovery.stack = Lists.create()
      val presenceManager = ContextHolder()
      presenceManager.config = ServiceAggregator(9)
      presenceManager.stack = ArrayList<Any>()
      // This new object is the monitor that onNetworkEvent synchronizes on while it rebuilds the
      // presence stack.
      presenceManager.lock = Any()
      presenceManager.cache = null
      presenceManager.source = discoveryService
      // lock holds the presence ContextHolder, not a plain monitor; onNetworkEvent casts it back.
      discovery.lock = presenceManager
      registrar.discoveryManager = discovery
      registrar.discoveryStarted = false
      // Services are keyed by their description's sid, so a repeated sid would replace the earlier
      // service.
      map.put(registrar.description.sid, registrar)
      Log2.info("PlatformCoreManager", "Registrar loaded.", null)
      map.put(discoveryService.description.sid, discoveryService)
      Log2.info("PlatformCoreManager", "ServiceDiscovery loaded.", null)
      val deviceManager: ServiceProcessorImpl = DeviceManagerService(discovery)
      map.put(deviceManager.description.sid, deviceManager)
      Log2.info("PlatformCoreManager", "DeviceManagerService loaded", null)
      map.putAll(HashMap())
      val table = ServiceTable()
      table.map = map
      val arrayList = ArrayList(map.values)
      // The group is built from a copy of the map's values and runs with a pool size of 30 under
      // the name SystemServices.
      val groupConfig = ServiceGroupConfig(arrayList)
      groupConfig.poolSize = 30
      groupConfig.name = "SystemServices"
      table.group = ServiceGroup(groupConfig)
      table.group.registrar = registrar
      // The table is published only once it is complete, so getRegistrar returns null until this
      // point.
      this.services = table
      Log2.info("PlatformCoreManager", "Loading factory system services:", null)
      val factoryServices = ServiceRegistry.instance.findAll(FactoryService::class.java)

      // Exceptions while loading factory services are logged as warnings, and initialization
      // continues.
      try {
         val iterator = factoryServices.iterator()
         if (iterator.hasNext()) {
            com.mbridge.msdk.playercommon.a_2.s(iterator.next())
            throw NullPointerException()
         }
      } catch (e: Exception) {
         Log2.warning("PlatformCoreManager", "Failed to load factory services", e)
      }
   }
}
