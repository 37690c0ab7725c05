package co.garrebex.fluttv

import android.app.Application
import android.os.Looper
import co.garrebex.fluttv.community.Command
import co.garrebex.fluttv.community.Community
import co.garrebex.fluttv.community.Device
import co.garrebex.fluttv.service.DeviceType
import com.connectsdk.discovery.DiscoveryManager
import com.sun.net.httpserver.HttpServer
import java.net.InetSocketAddress
import java.util.concurrent.CopyOnWriteArrayList
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import tvstandin.TvStandIn

/**
 * Each TV job as the app runs it (ConnectSDKService): through ConnectSDKProvider.provideConnectSDK and the ConnectSDK
 * interface, against the TV stand-in on loopback. `heard` is what the ManagerListener received.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class ConnectSDKTest {
    /**
     * Every TV started in a test, so tearDown can stop each one.
     */
    private val tvs = mutableListOf<TvStandIn>()
    /**
     * Lines written by Recorder; iterating a CopyOnWriteArrayList walks a snapshot, so filtering
     * here cannot trip over a line being appended.
     */
    private val heard = CopyOnWriteArrayList<String>()
    /**
     * Devices passed to notifyDeviceFound, in order; discover() expects exactly one.
     */
    private val found = CopyOnWriteArrayList<Device>()
    /**
     * The last server made by serve(), if any; stopped in tearDown.
     */
    private var http: HttpServer? = null
    /**
     * Set by each test before discover() or connect(), since both call through it.
     */
    private lateinit var sdk: ConnectSDK

    private fun tv(manufacturer: String = "LG Electronics"): TvStandIn {
        val tv = TvStandIn("Living Room TV", manufacturer).start()
        tvs += tv
        // These properties point discovery at the loopback address and this TV's SSDP port; a
        // second TV would repoint them at the newer one.
        System.setProperty("connectsdk.ssdp.address", "127.0.0.1")
        System.setProperty("connectsdk.ssdp.port", tv.ssdpPort().toString())
        return tv
    }

    /**
     * Each call builds a fresh ConnectSDK, with null as the second argument, and hands it a new
     * Recorder over the same heard and found lists, so lines from an earlier instance stay unless
     * cleared.
     */
    private fun sdk(): ConnectSDK = ConnectSDKProvider.provideConnectSDK(RuntimeEnvironment.getApplication(), null).apply {
        initRepository()
        setManagerListener(Recorder(heard, found))
    }

    private fun heard(prefix: String) = heard.filter { it.startsWith(prefix) }

    private fun discover(): Device {
        // Both service names are tied to SSDP discovery, and DeviceType.ALL admits any type of
        // device.
        sdk.discover(Community.DeviceFilter(DeviceType.ALL.type,
            mapOf("DLNAService" to "SSDPDiscoveryProvider", "WebOSTVService" to "SSDPDiscoveryProvider")))
        // Waits until exactly one device is found; single() below would throw on zero or several.
        eventually { assertEquals(1, found.size) }
        return found.single()
    }

    /** Connects and answers the PIN the TV asks for with [pin] (the right one when null). */
    private fun connect(tv: TvStandIn, device: Device, pin: String? = null) {
        // connect only reports whether the request went out; pairing and failure arrive later
        // through the listener, so success here says nothing about the PIN.
        assertEquals(true, sdk.connect(device).isSuccess)
        // The TV must ask for a PIN with a code length of 8, exactly once, before the answer is
        // sent.
        eventually { assertEquals(listOf("pairRequire 8"), heard("pairRequire")) }
        // A null pin takes the one the TV last generated, so pairing succeeds; any other string is
        // sent as it is.
        sdk.sendPairKey(Community.PairKeyRequest(pin ?: tv.lastPin()))
    }

    private fun connected(): TvStandIn {
        val tv = tv()
        sdk = sdk()
        connect(tv, discover())
        // Connected lines carry the device type, which is LG for the default maker.
        eventually { assertEquals(listOf("connected LG Living Room TV"), heard("connected")) }
        return tv
    }

    /** Runs the main looper (where ConnectSdkImp delivers) until [check] passes, for up to 5 s. */
    private fun eventually(check: () -> Unit) {
        // Deadline of 5000 ms from now; check always runs at least once.
        val end = System.currentTimeMillis() + 5000
        while (true) {
            // Delivers whatever has been posted to the main looper before each check.
            shadowOf(Looper.getMainLooper()).idle()
            try {
                // Returning check() ends the loop on the first pass with no AssertionError; any
                // other exception escapes at once.
                return check()
            } catch (e: AssertionError) {
                // Past the deadline the last assertion error is rethrown, so the failure message
                // comes from the final attempt.
                if (System.currentTimeMillis() > end) throw e
                Thread.sleep(50)
            }
        }
    }

    /** Serves each body at /name with its content type. */
    private fun serve(vararg files: Triple<String, String, ByteArray>): String {
        // Port 0 lets the system choose a free port, which is read back below for the base URL.
        val server = HttpServer.create(InetSocketAddress("127.0.0.1", 0), 0)
        for ((name, type, body) in files) {
            server.createContext("/$name") { exchange ->
                exchange.responseHeaders.add("Content-Type", type)
                // The declared length is the body's size, for example 1234 bytes for the photo,
                // and the cast test compares the TV's reported size with it.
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
        // DiscoveryManager comes from getInstance and outlives the test, so it is torn down after
        // each one.
        DiscoveryManager.getInstance().onDestroy()
        tvs.forEach { it.stop() }
        // Null when the test served no files.
        http?.stop(0)
    }

    @Test
    fun discoversTheTvAsAnLgDevice() {
        tv()
        sdk = sdk()
        val device = discover()
        // The found line holds type, name and address: LG for the default maker, and the loopback
        // address.
        assertEquals(listOf("found LG Living Room TV 127.0.0.1"), heard("found"))
        // The model name is read from the TV's description.
        assertEquals("WEBOS-STANDIN", device.modelName)
    }

    @Test
    fun pairsWithThePinTheTvAsksFor() {
        connected()
        // The conn prefix also matches connectionFailed lines, so this list proves the PIN request
        // came first, followed by one connection and no failure.
        assertEquals(listOf("pairRequire 8", "connected LG Living Room TV"), heard.filter { it.startsWith("pair") || it.startsWith("conn") })
    }

    @Test
    fun aWrongPinIsReportedAsAFailedConnection() {
        val tv = tv()
        sdk = sdk()
        // A PIN that is not the TV's is sent; connect() still waits for the PIN request first.
        connect(tv, discover(), pin = "00000000x")
        // The connection prefix takes connectionFailed lines but not connected ones, which is why
        // the next line checks those separately.
        eventually { assertEquals(listOf("connectionFailed connect failed"), heard("connection")) }
        assertEquals(emptyList<String>(), heard("connected"))
    }

    @Test
    fun sendsRemoteKeys() {
        val tv = connected()
        // Sent in this order and expected back in the same order.
        listOf(Command.UP, Command.OK, Command.BACK, Command.HOME, Command.KEY_NUMBER_7, Command.KEY_RED)
            .forEach { sdk.postCommand(it) }
        // The TV names number keys by their digit, so KEY_NUMBER_7 arrives as 7.
        eventually { assertEquals(listOf("UP", "OK", "BACK", "HOME", "7", "RED"), tv.keys()) }
    }

    @Test
    fun changesVolumeAndMute() {
        val tv = connected()
        // Volume is given as a fraction, 0.3, and the TV keeps it as a float, hence the 0.001
        // tolerance.
        sdk.setVolume(Community.VolumeRequest(0.3))
        eventually { assertEquals(0.3f, tv.volume(), 0.001f) }
        // Two steps up and one down leave one net step up from 0.3, expected to land at 0.31;
        // after MUTE the level is still expected at 0.31, with muted set.
        listOf(Command.VOLUME_UP, Command.VOLUME_UP, Command.VOLUME_DOWN, Command.MUTE).forEach { sdk.postCommand(it) }
        eventually {
            assertEquals(0.31f, tv.volume(), 0.001f)
            assertTrue(tv.muted())
        }
    }

    @Test
    fun changesChannelsAndPowersOff() {
        val tv = connected()
        // Two ups and a down make one net step, expected to end on channel 2; POWER should count
        // as a single power-off.
        listOf(Command.CH_UP, Command.CH_UP, Command.CH_DOWN, Command.POWER).forEach { sdk.postCommand(it) }
        eventually {
            assertEquals(2, tv.channel())
            assertEquals(1, tv.powerOffs())
        }
    }

    @Test
    fun listsTheTvsAppsAndLaunchesOne() {
        val tv = connected()
        sdk.listApp()
        eventually {
            // The app ids arrive as one line per app, in the TV's order.
            assertEquals(listOf("youtube.leanback.v4", "netflix", "hulu", "com.webos.app.browser").map { "channel $it" },
                heard("channel"))
        }
        // Only the id, netflix, is expected to reach the TV as the launch.
        sdk.openApp(Community.TVApp("netflix", "Netflix", ""))
        eventually { assertEquals(listOf("netflix"), tv.launches()) }
    }

    @Test
    fun sendsText() {
        val tv = connected()
        sdk.sendText(Community.SendTextRequest("hello tv"))
        // The whole string arrives as a single text entry.
        eventually { assertEquals(listOf("hello tv"), tv.texts()) }
    }

    @Test
    fun castsAPhotoAVideoAndAnAudioFileThenControlsAndClosesTheMedia() {
        val tv = connected()
        // Three files of distinct sizes, so each cast can be matched to its bytes.
        val base = serve(
            Triple("photo.jpg", "image/jpeg", ByteArray(1234)),
            Triple("song.mp3", "audio/mpeg", ByteArray(30_000)),
            Triple("clip.mp4", "video/mp4", ByteArray(60_000)),
        )
        // Casts one file and waits until the TV has shown count items in total.
        fun cast(name: String, type: String, count: Int) {
            sdk.playMedia(Community.PlayMediaRequest("$base/$name", type, name, "", false, "", false))
            eventually { assertEquals(count, tv.shown().size) }
            // The app sends BACK once the TV has answered; as a user, the test casts the next item after that.
            eventually { assertEquals(count, tv.keys().count { it == "BACK" }) }
        }
        cast("photo.jpg", "image/jpeg", 1)
        cast("song.mp3", "audio/mpeg", 2)
        cast("clip.mp4", "video/mp4", 3)
        // Each cast reached the TV with the served content type and all of its bytes, in cast
        // order.
        assertEquals(listOf("image/jpeg" to 1234, "audio/mpeg" to 30_000, "video/mp4" to 60_000),
            tv.shown().map { it.contentType to it.size })
        // The last cast, the video, is playing; the listener must have heard it playing plus a
        // seek report with a total of 60000, and heard is printed if this fails.
        eventually {
            assertEquals("Playing", tv.playState())
            assertTrue(heard.contains("playState playing"))
            assertTrue(heard.toString(), heard("seeking 60000 at").isNotEmpty())
        }
        // PLAY_PAUSE on playing media pauses it, and the latest play-state line turns to
        // notPlaying.
        sdk.postCommand(Command.PLAY_PAUSE)
        eventually {
            assertEquals("Paused", tv.playState())
            assertEquals("playState notPlaying", heard("playState").last())
        }
        // The position is given in milliseconds, and the TV is expected to report 45000 back.
        sdk.seek(Community.SeekingInfo(position = 45_000))
        eventually { assertEquals(45_000L, tv.position()) }
        sdk.closeMedia()
        // Closing clears the TV's current media.
        eventually { assertEquals(null, tv.media()) }
    }

    @Test
    fun disconnects() {
        val tv = connected()
        // Disconnects the one device found during connected().
        sdk.disconnect(found.single())
        eventually {
            // The TV holds no connection afterwards, and the disconnected line carries only the
            // name.
            assertEquals(0, tv.connections())
            assertEquals(listOf("disconnected Living Room TV"), heard("disconnected"))
        }
    }

    // The rules those jobs rest on

    @Test
    fun theDeviceTypeComesFromTheMakerInTheDescription() {
        // Only the maker differs from the default TV.
        tv(manufacturer = "Samsung Electronics")
        sdk = sdk()
        discover()
        // The maker's string in the description becomes the SAMSUNG type instead of LG.
        assertEquals(listOf("found SAMSUNG Living Room TV 127.0.0.1"), heard("found"))
    }

    @Test
    fun aTvThatIsGoneFailsTheConnect() {
        val tv = tv()
        sdk = sdk()
        val device = discover()
        // The TV is stopped after being found, so it cannot answer.
        tv.stop()
        // The call still returns success; the failure is reported only through the listener.
        assertEquals(true, sdk.connect(device).isSuccess)
        eventually { assertEquals(listOf("connectionFailed connect failed"), heard("connection")) }
    }

    @Test
    fun aSavedDeviceReconnectsWithoutDiscovery() {
        val tv = tv()
        sdk = sdk()
        val saved = discover()
        // Clearing ensures the later connected line comes from the second SDK.
        heard.clear()
        found.clear()
        // A new SDK is built, and connect gets the earlier Device with no discover call in
        // between.
        sdk = sdk()
        connect(tv, saved)
        eventually { assertEquals(listOf("connected LG Living Room TV"), heard("connected")) }
    }

    @Test
    fun mapsEachCommandToItsKeyOrCapability() {
        val tv = connected()
        // Eleven commands, of which KEY_3D is expected not as a key but as the TV's 3D flag.
        listOf(Command.KEY_NUMBER_0, Command.KEY_NUMBER_9, Command.KEY_GREEN, Command.KEY_YELLOW, Command.KEY_BLUE,
            Command.KEY_MENU, Command.ENTER, Command.LEFT, Command.RIGHT, Command.DOWN, Command.KEY_3D)
            .forEach { sdk.postCommand(it) }
        eventually {
            // Ten keys in sending order, with none for KEY_3D.
            assertEquals(listOf("0", "9", "GREEN", "YELLOW", "BLUE", "MENU", "ENTER", "LEFT", "RIGHT", "DOWN"), tv.keys())
            assertTrue(tv.threeD())
        }
    }
}

/** Writes down each ManagerListener call as a line; found devices are kept to connect to. */
private class Recorder(private val heard: MutableList<String>, private val found: MutableList<Device>) :
    Community.ManagerListener {
    /**
     * Wi-Fi progress is not recorded.
     */
    override fun notifyWifiConnecting(isConnecting: Boolean) {}
    override fun notifyError(message: String) { heard += "error $message" }
    override fun notifyMediaSeeking(infoArg: Community.SeekingInfo) {
        heard += "seeking ${infoArg.totalMilliSeconds} at ${infoArg.position}"
    }
    override fun notifyMediaPlayState(infoArg: Community.StateInfo) {
        // isPlaying true wins; otherwise isFinish true gives finished; null counts as false, so
        // both null read as notPlaying.
        heard += "playState " + if (infoArg.isPlaying == true) "playing" else if (infoArg.isFinish == true) "finished" else "notPlaying"
    }
    override fun notifyVolumeState(infoArg: Community.VolumeInfo) { heard += "volume ${infoArg.volume}" }
    override fun notifyPairRequire(pairCodeLength: Int) { heard += "pairRequire $pairCodeLength" }
    override fun notifyConnectionFailed(message: String) { heard += "connectionFailed $message" }
    override fun notifyChannelFound(channel: Community.TVApp) { heard += "channel ${channel.id}" }
    override fun reconnect() { heard += "reconnect" }
    override fun notifyAllowConnect(device: Device) { heard += "allowConnect ${device.name}" }
    override fun notifyIsTV(isTV: Boolean) { heard += "isTV $isTV" }
    override fun notifyRemoteTV(ipAddress: String) { heard += "remoteTV $ipAddress" }
    override fun notifyDeviceFound(deviceArg: Device) {
        // The device is stored before its line is written, so once a found line is seen the device
        // is already in found.
        found += deviceArg
        heard += "found ${deviceArg.deviceType} ${deviceArg.name} ${deviceArg.address}"
    }
    override fun notifyDeviceConnected(deviceArg: Device) { heard += "connected ${deviceArg.deviceType} ${deviceArg.name}" }
    /**
     * Disconnected lines carry only the name, without the type.
     */
    override fun notifyDeviceDisconnected(deviceArg: Device) { heard += "disconnected ${deviceArg.name}" }
}
