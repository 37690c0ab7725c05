/*
 * Routes remote-control, media and discovery requests from one front end to a set of per-brand
 * backends that are all created up front. connectDevice and discoverDevices pick the active brand
 * by writing _deviceType, later calls branch on it, and disconnectDevice sets it back to NONE.
 * Every repository gets the same deviceEmitter and the same listDevice list, and AllRepository
 * gets that list too. Call setManagerListener before initAllRepositoryContext so the listener
 * reaches AllRepository, and call initAllRepositoryContext before discoverDevices with ALL.
 */
package co.garrebex.fluttv.service


import android.content.Context
import android.util.Log

import co.garrebex.fluttv.community.Command
import co.garrebex.fluttv.community.Community
import co.garrebex.fluttv.community.Device
import co.garrebex.fluttv.community.SocketCommand
import co.garrebex.fluttv.service.all.AllRepository
import co.garrebex.fluttv.service.chromecast.ChromeCastRepository
import co.garrebex.fluttv.service.firetv.FireTVRepository
import co.garrebex.fluttv.service.lg.LGRepository
import co.garrebex.fluttv.service.roku.RokuRepository
import co.garrebex.fluttv.service.roku.RokuSocket
import co.garrebex.fluttv.service.roku.data.MediaRoku
import co.garrebex.fluttv.service.samsung.SamsungRepository
import co.garrebex.fluttv.service.samsung.SamsungSmartViewService
import co.garrebex.fluttv.service.sony.SonyManager
import co.garrebex.fluttv.service.sony.SonyRepository
import co.garrebex.fluttv.service.vizio.VizioManager
import co.garrebex.fluttv.service.vizio.VizioRepository

import com.connectsdk.device.ConnectableDevice
import com.connectsdk.discovery.DiscoveryManager

import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.core.ObservableEmitter
import io.reactivex.rxjava3.core.Single

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch

/**
 * Dispatches every remote, media and discovery call to the repository or socket for the brand in
 * _deviceType. Calls for a brand without support return Observable.empty(), return null or do nothing, instead
 * of throwing.
 */
class TVConnectionService(private val deviceEmitter: ObservableEmitter<Pair<Device, Throwable?>>) : ConnectionService {
    /**
     * Kept so that an AllRepository created later by initAllRepositoryContext can be given the
     * listener. It stays null until setManagerListener runs.
     */
    private var managerListener: Community.ManagerListener? = null
    private val TAG = "TVConnectionService"
    /**
     * Only one brand is active at a time, and every stateful call goes to the last brand written
     * here, whether or not a connection succeeded. discoverDevices with ALL leaves it unchanged.
     */
    private var _deviceType = DeviceType.NONE

    /**
     * The same ArrayList instance is passed to every repository constructor below and to
     * AllRepository, so all of them receive one shared list reference.
     */
    private val listDevice = arrayListOf<ConnectableDevice>()

    /**
     * Repositories are built eagerly when the service is built, each with the constructor's
     * emitter. The socket and manager helpers are taken from their classes' instance accessors,
     * not created here.
     */
    private var rokuRepo: RokuRepository = RokuRepository( deviceEmitter, listDevice)
    private var rokuSmart = RokuSocket.instance
    private var chromecastRepo: ChromeCastRepository = ChromeCastRepository(deviceEmitter, listDevice)
    private var samsungRepo: SamsungRepository = SamsungRepository(deviceEmitter, listDevice)
    private var samsungSmart = SamsungSmartViewService.getInstance()
    private var vizioRepo: VizioRepository = VizioRepository(deviceEmitter, listDevice)
    private var vizioSmart = VizioManager.instance
    private var sonyRepo: SonyRepository = SonyRepository(deviceEmitter, listDevice)
    private var sonyManager = SonyManager.instance
    private var lgRepo: LGRepository = LGRepository(deviceEmitter, listDevice)

    private var fireTVRepo: FireTVRepository = FireTVRepository(deviceEmitter, listDevice)
    /**
     * Stays null until initAllRepositoryContext runs. Whether it is non-null also decides whether
     * connectDevice changes the DiscoveryManager pairing level.
     */
    private var allRepository: AllRepository? = null

    /**
     * Returns the brand repository's Observable. A type with no branch here, such as NONE, gets
     * one that completes without emitting.
     */
    override fun closeMedia(): Observable<Boolean> {
        return when(_deviceType) {
            DeviceType.ROKU -> rokuRepo.closeMedia()
            DeviceType.CHROMECAST -> chromecastRepo.closeMedia()
            DeviceType.SAMSUNG -> samsungRepo.closeMedia()
            DeviceType.LG -> lgRepo.closeMedia()
            DeviceType.VIZIO -> vizioRepo.closeMedia()
            DeviceType.FIRETV -> fireTVRepo.closeMedia()
            DeviceType.SONY -> sonyRepo.closeMedia()
            else -> Observable.empty()
        }
    }

    /**
     * A null url is dropped before the brand check. Only Samsung, LG and Chromecast can start a
     * broadcast.
     */
    fun connectBroadcast(url: String?) {
        if (url != null) {
            when(_deviceType) {
                DeviceType.SAMSUNG -> { samsungRepo.connectBroadcast(url) }
                DeviceType.LG -> { lgRepo.connectBroadcast(url) }
                DeviceType.CHROMECAST -> { chromecastRepo.connectBroadcast(url) }
                else -> { }
            }
        }
    }

    /**
     * _deviceType is written before any check, so an unmatched type such as NONE or ALL still
     * becomes the active type. That path ends in Single.never(), which emits neither success nor
     * error.
     */
    override fun connectDevice(device: Device): Single<Boolean> {
        _deviceType = device.deviceType

        if (device.deviceType == DeviceType.ROKU) {
            // The ConnectSDK pairing level is changed only after AllRepository exists. Roku turns
            // it OFF, and every other brand below turns it ON.
            if (allRepository != null) DiscoveryManager.getInstance().pairingLevel = DiscoveryManager.PairingLevel.OFF
            // The Roku socket is pointed at this device's address before the repository connects,
            // so later socket calls (play/pause, cast, stopMedia) reach this device.
            rokuSmart.initAddress(device.address)
            return rokuRepo.connect(device)
        }

        if (device.deviceType == DeviceType.CHROMECAST) {
            if (allRepository != null) DiscoveryManager.getInstance().pairingLevel = DiscoveryManager.PairingLevel.ON
            return chromecastRepo.connect(device)
        }

        if (device.deviceType == DeviceType.SAMSUNG) {
            if (allRepository != null) DiscoveryManager.getInstance()
                .setPairingLevel(DiscoveryManager.PairingLevel.ON)
            // The Smart View connection is started without waiting for it and its outcome is not
            // joined. The returned Single comes from samsungRepo alone.
            GlobalScope.launch { samsungSmart.connect(device, "Samsung Remote") }
            return samsungRepo.connect(device)
        }

        if (device.deviceType == DeviceType.LG) {
            if (allRepository != null) DiscoveryManager.getInstance()
                .setPairingLevel(DiscoveryManager.PairingLevel.ON)
            return lgRepo.connect(device)
        }

        if (device.deviceType == DeviceType.VIZIO) {
            if (allRepository != null) DiscoveryManager.getInstance()
                .setPairingLevel(DiscoveryManager.PairingLevel.ON)

            // The manager connect runs on a new IO-dispatcher scope, apart from the Single
            // returned by the repository. The two can finish in either order.
            CoroutineScope(Dispatchers.IO).launch {
                vizioSmart.connect(device, VizioManager.PORT)
            }
            return vizioRepo.connect(device)
        }

        if (device.deviceType == DeviceType.FIRETV) {
            if (allRepository != null) DiscoveryManager.getInstance().setPairingLevel(DiscoveryManager.PairingLevel.ON)
            return fireTVRepo.connect(device)
        }

        if (device.deviceType == DeviceType.SONY) {
            if (allRepository != null) DiscoveryManager.getInstance().setPairingLevel(DiscoveryManager.PairingLevel.ON)

            CoroutineScope(Dispatchers.IO).launch {
                sonyManager.connect(device)
            }
            return sonyRepo.connect(device)
        }

        // Reached only by types with no branch above.
        return Single.never()
    }

    /**
     * Branches on the passed device's type, not on _deviceType, so it can disconnect a brand other
     * than the active one and still reset the active type to NONE.
     */
    override fun disconnectDevice(device: Device): Single<Boolean> {
        if (device.deviceType == DeviceType.ROKU) {
            _deviceType = DeviceType.NONE
            // Of the helpers, only the Roku and Samsung socket helpers get an explicit disconnect
            // here.
            rokuSmart.disconnect()
            return rokuRepo.disconnect(device)
        }

        if (device.deviceType == DeviceType.CHROMECAST) {
            _deviceType = DeviceType.NONE
            return chromecastRepo.disconnect(device)
        }

        if (device.deviceType == DeviceType.SAMSUNG) {
            _deviceType = DeviceType.NONE
            samsungSmart.disconnect()
            // Samsung's repository disconnect takes no device argument.
            return samsungRepo.disconnect()
        }

        if (device.deviceType == DeviceType.LG) {
            _deviceType = DeviceType.NONE
            return lgRepo.disconnect(device)
        }

        if (device.deviceType == DeviceType.VIZIO) {
            _deviceType = DeviceType.NONE
            return vizioRepo.disconnect(device)
        }

        if (device.deviceType == DeviceType.FIRETV) {
            _deviceType = DeviceType.NONE
            return fireTVRepo.disconnect(device)
        }


        if (device.deviceType == DeviceType.SONY) {
            _deviceType = DeviceType.NONE
            return sonyRepo.disconnect(device)
        }

        // An unmatched type leaves _deviceType unchanged and returns a Single that never emits.
        return Single.never()
    }

    /**
     * For example, after connecting to an LG set, discoverDevices(ALL, ...) keeps LG as the active
     * type, while discoverDevices(ROKU, ...) makes Roku the active type even before any device is
     * found.
     */
    override fun discoverDevices(deviceType: DeviceType, services: Map<String, String>): Observable<Device> {
        Log.d("ConnectionService", "discoverDevices: ${deviceType.type}")
        if(deviceType != DeviceType.ALL) _deviceType = deviceType

        if(deviceType == DeviceType.ROKU) {
            return rokuRepo.discover(deviceType, services)
        }

        if(deviceType == DeviceType.CHROMECAST) {
            // Unlike the other repositories, Chromecast discovery is given only the services map.
            return chromecastRepo.discover(services)
        }

        if(deviceType == DeviceType.SAMSUNG) {
            return samsungRepo.discover( deviceType, services)
        }

        if(deviceType == DeviceType.LG) {
            return lgRepo.discover(deviceType, services)
        }

        if(deviceType == DeviceType.VIZIO) {
            return vizioRepo.discover( deviceType, services)
        }

        if(deviceType == DeviceType.FIRETV) {
            return fireTVRepo.discover( deviceType, services)
        }

        if(deviceType == DeviceType.SONY) {
            return sonyRepo.discover( deviceType, services)
        }

        if(deviceType == DeviceType.ALL) {

            // The !! throws a NullPointerException if initAllRepositoryContext has not run first.
            return allRepository!!.discover( deviceType, services)
        }

        // Reached for NONE and any other type without a branch, so discovery completes with no
        // devices.
        return  Observable.empty()
    }

    /**
     * Only Roku has a real image call. LG shows the image through playMedia with loop false and
     * inPlaylist true, and the title, description and icon are empty. Other brands get null
     * instead of Observable.empty().
     */
    fun displayImage(url: String, mineType: String): Observable<Boolean>? {
        return when(_deviceType) {
            DeviceType.ROKU -> rokuRepo.displayImage(url, mineType)
            DeviceType.LG -> {
                lgRepo.playMedia(url, mineType, "", "", "",  false, true)
            }
            else -> null
        }
    }

    /**
     * Returns the same emitter that was given to every repository at construction.
     */
    fun getDeviceEmitter(): ObservableEmitter<Pair<Device, Throwable?>> {
        return deviceEmitter
    }

    /**
     * Runs only on the first call; later calls keep the first context and do nothing. The listener
     * is passed on only if setManagerListener was already called, and a listener set later is
     * never forwarded here.
     */
    fun initAllRepositoryContext(context: Context) {
        if(allRepository == null) {
            allRepository = AllRepository(listDevice)
            allRepository?.initContext(context)
            if(managerListener != null) {
                allRepository?.setManagerListener(managerListener!!)
            }
        }
    }

    /**
     * Gives the context to every repository except sonyRepo. Of the singleton helpers only
     * vizioSmart receives it, and AllRepository is initialised separately.
     */
    override fun initContext(context: Context) {
        rokuRepo.initContext(context)
        chromecastRepo.initContext(context)
        samsungRepo.initContext(context)
        lgRepo.initContext(context)
        vizioRepo.initContext(context)
        fireTVRepo.initContext(context)
        vizioSmart.initContext(context)
    }

    /**
     * Compares the raw type string, not _deviceType. LG depends on what its repository reports,
     * Samsung and Chromecast are always true, and every other string, including unknown ones, is
     * false.
     */
    fun isSupportBrowser(deviceType: String): Boolean {
        if(deviceType == DeviceType.LG.type) return lgRepo.isSupportBrowser()
        return deviceType == DeviceType.SAMSUNG.type || deviceType == DeviceType.CHROMECAST.type
    }

    /**
     * Only Roku and Chromecast support press-and-hold. Other brands ignore both keyHold and
     * keyRelease.
     */
    override fun keyHold(command: Command) {
        when(_deviceType) {
            DeviceType.ROKU -> { rokuRepo.keyHold(command) }
            DeviceType.CHROMECAST -> { chromecastRepo.keyHold(command) }
            else -> {}
        }
    }

    override fun keyRelease(command: Command) {
        when(_deviceType) {
            DeviceType.ROKU -> { rokuRepo.keyRelease(command)}
            DeviceType.CHROMECAST -> { chromecastRepo.keyRelease(command) }
            else -> {}
        }
    }

    /**
     * The out List<*> type lets each backend emit lists of its own element type. Vizio and Sony
     * are served by their manager singletons, and Samsung gets an empty Observable.
     */
    override fun listChannel(): Observable<out List<*>> {
        return when (_deviceType) {
            DeviceType.ROKU -> rokuRepo.listChannel()
            DeviceType.CHROMECAST -> chromecastRepo.listChannel()
            DeviceType.LG -> lgRepo.listChannel()
            DeviceType.FIRETV -> fireTVRepo.listChannel()
            DeviceType.VIZIO -> vizioSmart.listChannel()
            DeviceType.SONY -> sonyManager.listChannel()
            else -> Observable.empty()
        }
    }

    /**
     * Only the seven repositories are told to clean up. The socket and manager singletons and
     * AllRepository are not called.
     */
    override fun onDestroy() {
        rokuRepo.onDestroy()
        chromecastRepo.onDestroy()
        samsungRepo.onDestroy()
        lgRepo.onDestroy()
        vizioRepo.onDestroy()
        fireTVRepo.onDestroy()
        sonyRepo.onDestroy()

    }

    /**
     * openBrowser, openHulu, openNetflix and openYoutube are handled only by Roku and Chromecast,
     * and the possibly null content id is passed on as it is.
     */
    override fun openBrowser(contentID: String?): Observable<Boolean> {
        return when (_deviceType) {
            DeviceType.ROKU -> rokuRepo.openBrowser(contentID)
            DeviceType.CHROMECAST -> chromecastRepo.openBrowser(contentID)
            else -> Observable.empty()
        }
    }

    /**
     * Samsung has no branch here. Its app launch goes through the overload that takes typeSamsung.
     */
    override fun openChannel(channelID: String): Observable<Boolean> {
        return when (_deviceType) {
            DeviceType.ROKU -> rokuRepo.openChannel(channelID)
            DeviceType.CHROMECAST -> chromecastRepo.openChannel(channelID)
            DeviceType.LG -> lgRepo.openChannel(channelID)
            DeviceType.FIRETV -> fireTVRepo.openChannel(channelID)
            DeviceType.VIZIO -> vizioSmart.openChannel(channelID)
            DeviceType.SONY -> sonyManager.openChannel(channelID)
            else -> Observable.empty()
        }
    }

    /**
     * A null contentID is passed on as it is.
     */
    override fun openHulu(contentID: String?): Observable<Boolean> {
        return when (_deviceType) {
            DeviceType.ROKU -> rokuRepo.openHulu(contentID)
            DeviceType.CHROMECAST -> chromecastRepo.openHulu(contentID)
            else -> Observable.empty()
        }
    }

    override fun openNetflix(contentID: String?): Observable<Boolean> {
        return when (_deviceType) {
            DeviceType.ROKU -> rokuRepo.openNetflix(contentID)
            DeviceType.CHROMECAST -> chromecastRepo.openNetflix(contentID)
            else -> Observable.empty()
        }
    }

    /**
     * startTime is passed on as it is for both brands.
     */
    override fun openYoutube(contentID: String?, startTime: Float): Observable<Boolean> {
        return when (_deviceType) {
            DeviceType.ROKU -> rokuRepo.openYoutube(contentID, startTime)
            DeviceType.CHROMECAST-> chromecastRepo.openYoutube(contentID, startTime)
            else -> Observable.empty()
        }
    }

    /**
     * Branches on the passed device rather than _deviceType and does not change the active type.
     * Only Roku and Chromecast can pair this way.
     */
    override fun pair(device: Device): Observable<*> {
        return if(device.deviceType == DeviceType.ROKU) {
            rokuRepo.pair(device)
        } else if(device.deviceType == DeviceType.CHROMECAST) {
            chromecastRepo.pair(device)
        } else Observable.empty()
    }

    /**
     * The nullable inPlaylist is passed on unchanged to whichever repository handles the call.
     */
    override fun playMedia(
        url: String,
        mimeType: String,
        title: String,
        description: String,
        icon: String,
        loop: Boolean,
        inPlaylist: Boolean?
    ): Observable<Boolean> {
        // Roku returns Observable.empty() here; Roku media is cast through the MediaRoku overload of playMedia
        // instead.
        return when (_deviceType) {
            DeviceType.ROKU -> Observable.empty()
            DeviceType.CHROMECAST -> {
                chromecastRepo.playMedia(url, mimeType, title, description, icon, loop, inPlaylist)
            }
            DeviceType.SAMSUNG -> {
                samsungRepo.playMedia(url, mimeType, title, description, icon, loop, inPlaylist)
            }
            DeviceType.LG -> {
                lgRepo.playMedia(url, mimeType, title, description, icon, loop, inPlaylist)
            }
            DeviceType.VIZIO -> {
                vizioRepo.playMedia(url, mimeType, title, description, icon, loop, inPlaylist)
            }
            DeviceType.FIRETV -> {
                fireTVRepo.playMedia(url, mimeType, title, description, icon, loop, inPlaylist)
            }
            DeviceType.SONY -> {
                sonyRepo.playMedia(url, mimeType, title, description, icon, loop, inPlaylist)
            }
            else -> Observable.empty()
        }
    }

    /**
     * Roku uses the socket helper. Vizio, Sony and Chromecast send PLAY_PAUSE through their
     * repositories, which for Vizio and Sony differs from postCommand, where their managers are
     * used. LG, Samsung and Fire TV do nothing here.
     */
    override fun playPauseMedia() {
        if(_deviceType == DeviceType.ROKU) {
            rokuSmart.sendPlayPause()
        } else if(_deviceType == DeviceType.VIZIO) {
            vizioRepo.postCommand(Command.PLAY_PAUSE)
        } else if(_deviceType == DeviceType.SONY) {
            sonyRepo.postCommand(Command.PLAY_PAUSE)
        } else if(_deviceType == DeviceType.CHROMECAST) {
            chromecastRepo.postCommand(Command.PLAY_PAUSE)
        }
    }

    /**
     * Vizio and Sony commands go to the manager singletons, and the other five brands use their
     * repositories.
     */
    override fun postCommand(command: Command) {
        when (_deviceType) {
            DeviceType.ROKU -> rokuRepo.postCommand(command)
            DeviceType.CHROMECAST -> chromecastRepo.postCommand(command)
            DeviceType.LG -> lgRepo.postCommand(command)
            DeviceType.VIZIO -> vizioSmart.postCommand(command)
            DeviceType.FIRETV -> fireTVRepo.postCommand(command)
            DeviceType.SAMSUNG -> samsungRepo.postCommand(command)
            DeviceType.SONY -> sonyManager.postCommand(command)
            else -> {}
        }
    }

    /**
     * Only Samsung's Smart View helper takes socket commands. It receives the command's inner
     * command value, not the SocketCommand wrapper.
     */
    override fun postSocketCommand(command: SocketCommand) {
        when (_deviceType) {
            DeviceType.SAMSUNG -> {
                samsungSmart.postCommand(command.command)
            }
            else -> {}
        }
    }

    /**
     * Roku has no branch here, so seek requests for it are ignored.
     */
    override fun seek(position: Long) {
        when (_deviceType) {
            DeviceType.CHROMECAST -> chromecastRepo.seek(position)
            DeviceType.LG -> lgRepo.seek(position)
            DeviceType.VIZIO -> vizioRepo.seek(position)
            DeviceType.SAMSUNG -> samsungRepo.seek(position)
            DeviceType.FIRETV -> fireTVRepo.seek(position)
            DeviceType.SONY -> sonyRepo.seek(position)
            else -> {}
        }
    }

    /**
     * Branches on the passed device, not _deviceType. Any type other than Chromecast, including
     * Roku or NONE, goes to the Fire TV repository.
     */
    override fun sendAdbConnect(device: Device): Observable<*> {
        return if(device.deviceType == DeviceType.CHROMECAST) {
             chromecastRepo.sendAdbConnect(device)
        } else {
            fireTVRepo.sendAdbConnect(device)
        }
    }

    /**
     * Data from any other active brand is ignored.
     */
    override fun sendData(data: String) {
        if(_deviceType == DeviceType.CHROMECAST) chromecastRepo.sendData(data)
    }

    /**
     * Each brand has its own pairing call: LG sends a pair key, Vizio a pair code and Sony a
     * pre-shared key. Other brands ignore the key.
     */
    override fun sendPairKey(key: String) {
        when (_deviceType) {
            DeviceType.LG -> lgRepo.sendPairKey(key)
            DeviceType.VIZIO -> vizioSmart.sendPairCode(key)
            DeviceType.SONY -> sonyManager.sendPreSharedKey(key)
            else -> {}
        }
    }

    /**
     * Chromecast routes text to sendVoidAssistant instead of a sendText call. Samsung has no
     * branch, and a null text is forwarded unchanged.
     */
    override fun sendText(text: String?) {
        when (_deviceType) {
            DeviceType.ROKU -> { rokuRepo.sendText(text) }
            DeviceType.CHROMECAST -> { chromecastRepo.sendVoidAssistant(text) }
            DeviceType.LG -> lgRepo.sendText(text)
            DeviceType.VIZIO -> vizioRepo.sendText(text)
            DeviceType.FIRETV -> fireTVRepo.sendText(text)
            DeviceType.SONY -> sonyManager.sendText(text)
            else -> {}
        }
    }

    /**
     * sonyRepo and the singleton helpers are not given the Flutter API here.
     */
    override fun setFlutterApi(flutterApi: Community.Api) {
        chromecastRepo.setFlutterApi(flutterApi)
        rokuRepo.setFlutterApi(flutterApi)
        samsungRepo.setFlutterApi(flutterApi)
        lgRepo.setFlutterApi(flutterApi)
        vizioRepo.setFlutterApi(flutterApi)
        fireTVRepo.setFlutterApi(flutterApi)
    }

    /**
     * Besides storing the listener for AllRepository, this hands it to every repository except
     * rokuRepo and to every socket or manager helper. An AllRepository that already exists is not
     * updated.
     */
    override fun setManagerListener(managerListener: Community.ManagerListener) {
        this.managerListener = managerListener
        lgRepo.setManagerListener(managerListener)
        rokuSmart.setManagerListener(managerListener)
        fireTVRepo.setManagerListener(managerListener)
        samsungRepo.setManagerListener(managerListener)
        samsungSmart.setManagerListener(managerListener)
        chromecastRepo.setManagerListener(managerListener)

        vizioRepo.setManagerListener(managerListener)
        vizioSmart.setManagerListener(managerListener)

        sonyManager.setManagerListener(managerListener)
        sonyRepo.setManagerListener(managerListener)
    }

    /**
     * The when yields Unit, so the return only ends the method. Roku and Fire TV have no branch
     * and ignore volume changes.
     */
    override fun setVolume(volume: Float) {
        return when (_deviceType) {
            DeviceType.CHROMECAST -> chromecastRepo.setVolume(volume)
            DeviceType.LG -> lgRepo.setVolume(volume)
            DeviceType.VIZIO -> vizioRepo.setVolume(volume)
            DeviceType.SAMSUNG -> samsungRepo.setVolume(volume)
            DeviceType.SONY -> sonyRepo.setVolume(volume)
            else -> {}
        }
    }

    /**
     * Roku has no repository broadcast call. It asks rokuRepo to close media and also stops
     * playback on the Roku socket.
     */
    fun stopBroadcast() {
        when(_deviceType) {
            DeviceType.SAMSUNG -> { samsungRepo.stopBroadcast() }
            DeviceType.LG -> { lgRepo.stopBroadcast() }
            DeviceType.CHROMECAST -> { chromecastRepo.stopBroadcast() }
            // The Observable returned by rokuRepo.closeMedia() is discarded here rather than
            // returned.
            DeviceType.ROKU -> { rokuRepo.closeMedia(); rokuSmart.stopMedia() }
            else -> {}
        }
    }


    /**
     * Stops discovery on every repository whatever _deviceType is. AllRepository is included only
     * once it has been created.
     */
    override fun stopDiscover() {
        chromecastRepo.stopDiscover()
        rokuRepo.stopDiscover()
        samsungRepo.stopDiscover()
        lgRepo.stopDiscover()
        vizioRepo.stopDiscover()
        fireTVRepo.stopDiscover()
        sonyRepo.stopDiscover()

        allRepository?.stopDiscover()
    }

    /**
     * Samsung-only overload that launches the app through the Smart View helper with the given
     * typeSamsung. Other brands get an empty Observable.
     */
    override fun openChannel(channelID: String, typeSamsung: Int): Observable<Boolean> {
        return if (_deviceType == DeviceType.SAMSUNG) {
             samsungSmart.launchApp(channelID, typeSamsung)
        } else {
             Observable.empty()
        }
    }

    /**
     * Returns nothing, so for any active type other than Roku the call is dropped and the caller
     * is not told.
     */
    override fun playMedia(mediaRoku: MediaRoku) {
        if (_deviceType == DeviceType.ROKU) {
            rokuSmart.cast(mediaRoku)
        }
    }
}
