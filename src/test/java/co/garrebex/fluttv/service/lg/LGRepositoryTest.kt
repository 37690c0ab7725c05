package co.garrebex.fluttv.service.lg

import android.app.Application
import co.garrebex.fluttv.community.Command
import co.garrebex.fluttv.community.Community
import co.garrebex.fluttv.community.Device
import co.garrebex.fluttv.error.DeviceDisconnectedException
import co.garrebex.fluttv.service.DeviceType
import com.connectsdk.device.ConnectableDevice
import com.connectsdk.discovery.DiscoveryManager
import com.sun.net.httpserver.HttpServer
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.core.ObservableEmitter
import java.net.InetSocketAddress
import java.util.concurrent.CopyOnWriteArrayList
import java.util.concurrent.TimeUnit
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config
import tvstandin.TvStandIn

/** The LG path (what TVConnectionService calls for an LG TV) against the TV stand-in on loopback. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class LGRepositoryTest {
    private val tvs = mutableListOf<TvStandIn>()
    private val events = CopyOnWriteArrayList<Pair<Device, Throwable?>>()
    private val pairRequests = CopyOnWriteArrayList<Int>()
    private var http: HttpServer? = null
    private lateinit var repo: LGRepository

    private fun tv(manufacturer: String = "LG Electronics"): TvStandIn {
        val tv = TvStandIn("Living Room TV", manufacturer).start()
        tvs += tv
        System.setProperty("connectsdk.ssdp.address", "127.0.0.1")
        System.setProperty("connectsdk.ssdp.port", tv.ssdpPort().toString())
        return tv
    }

    private fun repository(): LGRepository {
        var emitter: ObservableEmitter<Pair<Device, Throwable?>>? = null
        Observable.create { emitter = it }.subscribe { events += it }
        return LGRepository(emitter!!, mutableListOf<ConnectableDevice>()).apply {
            initContext(RuntimeEnvironment.getApplication())
            setManagerListener(object : Community.ManagerListener by Recorder() {
                override fun notifyPairRequire(pairCodeLength: Int) {
                    pairRequests += pairCodeLength
                }
            })
        }
    }

    private fun discover(): Device = repo.discover(DeviceType.LG, emptyMap()).timeout(5, TimeUnit.SECONDS).blockingFirst()

    /** Connects and answers the PIN the TV shows with [pin] (the right one when null). */
    private fun connect(tv: TvStandIn, device: Device, pin: String? = null): Boolean {
        val result = repo.connect(device).timeout(5, TimeUnit.SECONDS).toObservable().replay().autoConnect()
        result.subscribe({}, {})
        eventually { assertEquals(listOf(8), pairRequests) }
        repo.sendPairKey(pin ?: tv.lastPin())
        return result.blockingFirst()
    }

    private fun connected(): TvStandIn {
        val tv = tv()
        repo = repository()
        assertTrue(connect(tv, discover()))
        return tv
    }

    private fun eventually(check: () -> Unit) {
        val end = System.currentTimeMillis() + 5000
        while (true) {
            try {
                return check()
            } catch (e: AssertionError) {
                if (System.currentTimeMillis() > end) throw e
                Thread.sleep(50)
            }
        }
    }

    /** Serves each body at /name with its content type. */
    private fun serve(vararg files: Triple<String, String, ByteArray>): String {
        val server = HttpServer.create(InetSocketAddress("127.0.0.1", 0), 0)
        for ((name, type, body) in files) {
            server.createContext("/$name") { exchange ->
                exchange.responseHeaders.add("Content-Type", type)
                exchange.sendResponseHeaders(200, body.size.toLong())
                exchange.responseBody.use { it.write(body) }
            }
        }
        server.start()
        http = server
        return "http://127.0.0.1:${server.address.port}"
    }

    @After
    fun tearDown() {
        DiscoveryManager.getInstance().onDestroy()
        tvs.forEach { it.stop() }
        http?.stop(0)
    }

    @Test
    fun discoversTheTvAsAnLgDevice() {
        tv()
        repo = repository()
        val device = discover()
        assertEquals(DeviceType.LG, device.deviceType)
        assertEquals("Living Room TV", device.name)
        assertEquals("127.0.0.1", device.address)
        assertEquals("WEBOS-STANDIN", device.modelName)
    }

    @Test
    fun pairsWithThePinTheTvShows() {
        connected()
        eventually { assertEquals(null, events.single().second) }
        assertEquals(DeviceType.LG, events.single().first.deviceType)
    }

    @Test
    fun aWrongPinEndsTheConnectionAsDisconnected() {
        val tv = tv()
        repo = repository()
        val error = runCatching { connect(tv, discover(), pin = "00000000x") }.exceptionOrNull()?.cause
        assertTrue(error.toString(), error is DeviceDisconnectedException)
        eventually { assertTrue(events.single().second is DeviceDisconnectedException) }
    }

    @Test
    fun sendsRemoteKeys() {
        val tv = connected()
        listOf(Command.UP, Command.OK, Command.BACK, Command.HOME, Command.KEY_NUMBER_7, Command.KEY_RED)
            .forEach { repo.postCommand(it) }
        eventually { assertEquals(listOf("UP", "OK", "BACK", "HOME", "7", "RED"), tv.keys()) }
    }

    @Test
    fun changesVolumeAndMute() {
        val tv = connected()
        listOf(Command.VOLUME_UP, Command.VOLUME_UP, Command.VOLUME_DOWN, Command.MUTE).forEach { repo.postCommand(it) }
        eventually {
            assertEquals(0.21f, tv.volume(), 0.001f)
            assertTrue(tv.muted())
        }
    }

    @Test
    fun changesChannelsAndPowersOff() {
        val tv = connected()
        listOf(Command.CH_UP, Command.CH_UP, Command.CH_DOWN, Command.POWER).forEach { repo.postCommand(it) }
        eventually {
            assertEquals(2, tv.channel())
            assertEquals(1, tv.powerOffs())
        }
    }

    @Test
    fun listsTheTvsAppsAndLaunchesOne() {
        val tv = connected()
        val apps = repo.listChannel().timeout(5, TimeUnit.SECONDS).blockingFirst()
        assertEquals(listOf("youtube.leanback.v4", "netflix", "hulu", "com.webos.app.browser"), apps.map { it.id })
        repo.openChannel("netflix").timeout(5, TimeUnit.SECONDS).blockingSubscribe()
        assertEquals(listOf("netflix"), tv.launches())
    }

    @Test
    fun sendsText() {
        val tv = connected()
        repo.sendText("hello tv")
        eventually { assertEquals(listOf("hello tv"), tv.texts()) }
    }

    @Test
    fun castsAPhotoAVideoAndAnAudioFileThenControlsAndClosesTheMedia() {
        val tv = connected()
        val base = serve(
            Triple("photo.jpg", "image/jpeg", ByteArray(1234)),
            Triple("song.mp3", "audio/mpeg", ByteArray(30_000)),
            Triple("clip.mp4", "video/mp4", ByteArray(60_000)),
        )
        fun cast(name: String, type: String) =
            repo.playMedia("$base/$name", type, name, "", "", false).timeout(5, TimeUnit.SECONDS).blockingFirst()
        assertTrue(cast("photo.jpg", "image/jpeg"))
        assertTrue(cast("song.mp3", "audio/mpeg"))
        assertTrue(cast("clip.mp4", "video/mp4"))
        assertEquals(listOf("image/jpeg" to 1234, "audio/mpeg" to 30_000, "video/mp4" to 60_000),
            tv.shown().map { it.contentType to it.size })
        eventually { assertEquals("Playing", tv.playState()) }
        repo.postCommand(Command.PAUSE)
        eventually { assertEquals("Paused", tv.playState()) }
        repo.seek(45_000)
        eventually { assertEquals(45_000L, tv.position()) }
        assertTrue(repo.closeMedia().timeout(5, TimeUnit.SECONDS).blockingFirst())
        assertEquals(null, tv.media())
    }

    @Test
    fun disconnects() {
        val tv = connected()
        val device = events.first().first
        assertTrue(repo.disconnect(device).timeout(5, TimeUnit.SECONDS).blockingGet())
        eventually { assertEquals(0, tv.connections()) }
    }

    // The rules those jobs rest on

    @Test
    fun aWebOsTvOfAnotherMakerIsFoundButNotListedAsLg() {
        tv(manufacturer = "Acme")
        repo = repository()
        val found = CopyOnWriteArrayList<String>()
        val listed = repo.discover(DeviceType.LG, emptyMap()).take(2, TimeUnit.SECONDS).toList()
        DiscoveryManager.getInstance().addListener(object : com.connectsdk.discovery.DiscoveryManagerListener {
            override fun onDeviceAdded(manager: DiscoveryManager?, device: ConnectableDevice?) {
                found += "${device?.manufacturer} ${device?.services?.map { it.javaClass.simpleName }}"
            }
            override fun onDeviceUpdated(manager: DiscoveryManager?, device: ConnectableDevice?) {}
            override fun onDeviceRemoved(manager: DiscoveryManager?, device: ConnectableDevice?) {}
            override fun onDiscoveryFailed(manager: DiscoveryManager?, error: com.connectsdk.service.command.ServiceCommandError?) {}
        })
        assertEquals(emptyList<Device>(), listed.blockingGet())
        assertEquals(listOf("Acme [WebOSTVService]"), found)
    }

    @Test
    fun aTvThatIsGoneFailsTheConnectAsDisconnected() {
        val tv = tv()
        repo = repository()
        val device = discover()
        tv.stop()
        val error = runCatching { repo.connect(device).timeout(5, TimeUnit.SECONDS).blockingGet() }.exceptionOrNull()?.cause
        assertTrue(error.toString(), error is DeviceDisconnectedException)
    }

    @Test
    fun aSavedDeviceReconnectsWithoutDiscovery() {
        val tv = tv()
        repo = repository()
        val saved = discover()
        repo = repository()
        assertTrue(connect(tv, saved))
    }

    @Test
    fun mapsEachCommandToItsKeyOrCapability() {
        val tv = connected()
        listOf(Command.KEY_NUMBER_0, Command.KEY_NUMBER_9, Command.KEY_GREEN, Command.KEY_YELLOW, Command.KEY_BLUE,
            Command.KEY_MENU, Command.ENTER, Command.LEFT, Command.RIGHT, Command.DOWN, Command.KEY_3D)
            .forEach { repo.postCommand(it) }
        eventually {
            assertEquals(listOf("0", "9", "GREEN", "YELLOW", "BLUE", "MENU", "ENTER", "LEFT", "RIGHT", "DOWN"), tv.keys())
            assertTrue(tv.threeD())
        }
    }
}

/** A manager listener that ignores everything; tests override what they watch. */
private class Recorder : Community.ManagerListener {
    override fun notifyWifiConnecting(isConnecting: Boolean) {}
    override fun notifyError(message: String) {}
    override fun notifyMediaSeeking(infoArg: Community.SeekingInfo) {}
    override fun notifyMediaPlayState(infoArg: Community.StateInfo) {}
    override fun notifyVolumeState(infoArg: Community.VolumeInfo) {}
    override fun notifyPairRequire(pairCodeLength: Int) {}
    override fun notifyConnectionFailed(message: String) {}
    override fun notifyChannelFound(channel: Community.TVApp) {}
    override fun reconnect() {}
    override fun notifyAllowConnect(device: Device) {}
    override fun notifyIsTV(isTV: Boolean) {}
    override fun notifyRemoteTV(ipAddress: String) {}
    override fun notifyDeviceFound(deviceArg: Device) {}
    override fun notifyDeviceConnected(deviceArg: Device) {}
    override fun notifyDeviceDisconnected(deviceArg: Device) {}
}
