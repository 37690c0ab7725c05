// The run's phone (README, "Run the app"): the app under Robolectric as the launcher starts it, with the host's part
// (the TV stand-in on 127.0.0.1, Wi-Fi shown as connected, a MediaStore over a folder, Allow at the permission prompt),
// taking steps and reading the screen from Compose semantics. AppRun drives it from the command line; nothing asserts.
package co.garrebex.remote.lgtv.run

import android.app.Activity
import android.app.Application
import android.appwidget.AppWidgetManager
import android.appwidget.AppWidgetProviderInfo
import android.content.ComponentName
import android.content.Intent
import android.content.pm.PackageManager
import android.graphics.Bitmap
import android.graphics.Canvas
import android.net.ConnectivityManager
import android.net.wifi.WifiManager
import android.os.Looper
import android.os.SystemClock
import android.provider.MediaStore
import android.view.Choreographer
import android.view.KeyEvent
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.view.WindowManagerGlobal
import android.widget.TextView
import androidx.compose.ui.ExperimentalComposeUiApi
import androidx.compose.ui.platform.ViewRootForTest
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsNode
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import androidx.compose.ui.text.AnnotatedString
import androidx.core.view.children
import androidx.work.Configuration
import androidx.work.impl.WorkManagerImpl
import androidx.work.impl.utils.taskexecutor.WorkManagerTaskExecutor
import co.garrebex.remote.lgtv.util.FolderMediaStore
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ContentProviderController
import org.robolectric.shadows.ShadowChoreographer
import org.robolectric.shadows.ShadowWifiInfo
import tvstandin.TvStandIn
import java.io.File
import java.net.InetAddress
import java.time.Duration
import java.util.concurrent.Executor

/**
 * Built in a Robolectric test environment (phone-sized: @Config(qualifiers = Phone.SCREEN), native graphics) whose
 * Application has started after [startTv]: boots the launcher activity, settled and printed.
 */
@OptIn(ExperimentalComposeUiApi::class)
class Phone(private val tv: TvStandIn, media: File) {
    companion object {
        /**
         * 360 × 800 dp at xhdpi (2 px per dp), so windows are laid out for a 720 × 1600 px screen.
         */
        const val SCREEN = "w360dp-h800dp-xhdpi"

        /** The TV on loopback and the SSDP settings that point discovery at it; before the Application starts. */
        fun startTv(): TvStandIn = TvStandIn().start().also {
            System.setProperty("connectsdk.ssdp.address", "127.0.0.1")
            System.setProperty("connectsdk.ssdp.port", it.ssdpPort().toString())
        }
    }

    /** A text on screen (or several, merged): clickable or not, how a tap reaches it, its text entry if it has one. */
    private class Item(
        val window: String, val texts: List<String>, val clickable: Boolean,
        val tap: (() -> Unit)?, val setText: ((String) -> Unit)?
    )

    private val app: Application = RuntimeEnvironment.getApplication()
    private val activity: Activity
    private val widgets = mutableListOf<Pair<Int, String>>()
    private val networks = mutableSetOf<ConnectivityManager.NetworkCallback>()

    init {
        // This is registered before the launcher activity is built, so the app's first media
        // queries already reach the folder.
        ContentProviderController.of(FolderMediaStore(media)).create(MediaStore.AUTHORITY)
        shadowOf(app.getSystemService(WifiManager::class.java)).setConnectionInfo(ShadowWifiInfo.newInstance().also {
            shadowOf(it).setInetAddress(InetAddress.getByName("127.0.0.1"))
        })
        // As WorkManagerTestInitHelper does (work-testing is not served): synchronous executors, an in-memory database.
        val now = Executor { it.run() }
        val work = Configuration.Builder().setExecutor(now).setTaskExecutor(now).build()
        // From here on, WorkManager hands out this instance.
        WorkManagerImpl.setDelegate(WorkManagerImpl(app, work, WorkManagerTaskExecutor(now), true))
        // A phone's launcher that pins widgets, so the app offers its widget screen.
        shadowOf(AppWidgetManager.getInstance(app)).setRequestPinAppWidgetSupported(true)
        // Paused, frames come only as the looper clock moves on, so advance() decides how many
        // frames run. The 16 ms delay matches its 16 ms steps.
        ShadowChoreographer.setPaused(true)
        ShadowChoreographer.setFrameDelay(Duration.ofMillis(16))
        // This fails here when the manifest names no launcher activity.
        val launch = app.packageManager.getLaunchIntentForPackage(app.packageName)!!
        val launcher = Class.forName(launch.component!!.className).asSubclass(Activity::class.java)
        // setup() takes the activity through create, start and resume, as the launcher would.
        activity = Robolectric.buildActivity(launcher, launch).setup().get()
        println("> start")
        settle()
    }

    /** One step of the command line; then runs on until the screen holds still and prints it. */
    fun step(step: String) {
        println("> $step")
        // This is the text after the first colon, so "tap:a:b" taps "a:b". A step without a colon
        // keeps the whole step as arg, which back and tv ignore.
        val arg = step.substringAfter(':')
        // type fills the last text field, with {pin} replaced by the PIN the TV last showed, or by
        // nothing when none was asked. wait and widget throw on a non-number.
        when (step.substringBefore(':')) {
            "tap" -> tap(arg)
            "type" -> awaitItem { it.setText != null }?.setText?.invoke(arg.replace("{pin}", tv.lastPin() ?: ""))
                ?: println("no text field")
            "back" -> back()
            "wait" -> advance(arg.toLong())
            "shoot" -> shoot(arg)
            "tv" -> printTv()
            "widget" -> placeWidget(arg.toInt())
            else -> println("unknown step")
        }
        // Every step, even an unknown one, ends with a settled, printed screen.
        settle()
        if (finished) println("the activity has finished")
    }

    /**
     * Moves the clock on in frames, with short real sleeps that keep it from running ahead of the network threads. Each
     * frame lays out the Compose roots in its traversal, after its recomposition, as drawing the window would do on a
     * phone (Robolectric draws no window), and as the Compose test rule does.
     */
    private fun advance(ms: Long) {
        val start = System.currentTimeMillis()
        // The frame count is ms / 16 with the rest dropped: 1500 ms gives 93 frames, 48 gives 3,
        // and under 16 gives none.
        for (frame in 1..ms / 16) {
            // This is posted before the clock moves, so it runs once, in this frame's traversal.
            Choreographer.getInstance().postCallback(Choreographer.CALLBACK_TRAVERSAL, {
                windows().forEach { root -> composeRoots(root).forEach { it.measureAndLayoutForTest() } }
            }, null)
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(16))
            // The host acts after every frame, so a new callback or started activity is answered
            // within one frame of clock.
            host()
            // This sleeps until wall time reaches frame × 16 ms since start, and at least 1 ms. At
            // frame 10 with 130 ms gone, it sleeps 30 ms.
            Thread.sleep(maxOf(1, frame * 16 - (System.currentTimeMillis() - start)))
        }
    }

    /**
     * The host's part while the app runs: Wi-Fi to each new network callback, Allow at the permission prompt, and a line
     * for each other activity started (the other app, or this one from a widget, would open).
     */
    private fun host() {
        val connectivity = app.getSystemService(ConnectivityManager::class.java)!!
        // add() is false for a callback already answered, so each callback gets onAvailable once.
        shadowOf(connectivity).networkCallbacks.filter { networks.add(it) }
            .forEach { it.onAvailable(connectivity.activeNetwork!!) }
        while (true) {
            // This drains the started activities. Permission requests are not printed here; the
            // loop below answers them.
            val started = shadowOf(app).nextStartedActivity ?: break
            if (started.action != PackageManager.ACTION_REQUEST_PERMISSIONS) println("opens: " + described(started))
        }
        while (true) {
            val ask = shadowOf(activity).nextStartedActivityForResult?.intent ?: break
            // Other results asked for stay unanswered.
            if (ask.action != PackageManager.ACTION_REQUEST_PERMISSIONS) continue
            val names = ask.getStringArrayExtra(PackageManager.EXTRA_REQUEST_PERMISSIONS_NAMES)!!
            println("prompt: ${names.joinToString()}: Allow")
            // The permissions are granted before the result arrives, so a permission check in the
            // result handler already sees them.
            shadowOf(app).grantPermissions(*names)
            // Each zero is PERMISSION_GRANTED, one per name.
            shadowOf(activity).receiveResult(ask, Activity.RESULT_OK, Intent()
                .putExtra(PackageManager.EXTRA_REQUEST_PERMISSIONS_NAMES, names)
                .putExtra(PackageManager.EXTRA_REQUEST_PERMISSIONS_RESULTS, IntArray(names.size)))
        }
    }

    /** An intent as a URI (which carries its plain extras), then the extras that a URI can't carry: intents, arrays. */
    @Suppress("DEPRECATION")
    private fun described(intent: Intent): String = intent.toUri(Intent.URI_INTENT_SCHEME) +
        intent.extras?.keySet().orEmpty().mapNotNull { key ->
            when (val value = intent.extras!!.get(key)) {
                is Intent -> "$key=${described(value)}"
                is Array<*> -> "$key=${value.contentToString()}"
                else -> null
            }
        }.joinToString(", ").let { if (it.isEmpty()) "" else " with $it" }

    /**
     * Only shown windows are kept, in the order they were added; back() takes the last one as the
     * top.
     */
    private fun windows() = WindowManagerGlobal.getInstance().windowViews.filter { it.isShown }

    /** Every text on screen: the windows' Compose semantics (merged), then the widgets' views. */
    private fun items(): List<Item> {
        val out = mutableListOf<Item>()
        windows().forEachIndexed { i, root ->
            val window = "window ${i + 1} (" + when ((root.layoutParams as WindowManager.LayoutParams).type) {
                WindowManager.LayoutParams.TYPE_BASE_APPLICATION -> "activity"
                WindowManager.LayoutParams.TYPE_APPLICATION -> "dialog"
                else -> "popup"
            } + ")"
            composeRoots(root).forEach { collect(it.semanticsOwner.rootSemanticsNode, it.view, window, out) }
        }
        val manager = shadowOf(AppWidgetManager.getInstance(app))
        widgets.forEach { (id, name) -> manager.getViewFor(id)?.let { collect(it, "widget ($name)", null, out) } }
        return out
    }

    /**
     * Only VISIBLE children are searched, so an invisible or gone subtree hides its Compose roots.
     */
    private fun composeRoots(view: View): List<ViewRootForTest> = when (view) {
        is ViewRootForTest -> listOf(view)
        is ViewGroup -> view.children.filter { it.visibility == View.VISIBLE }.flatMap { composeRoots(it) }.toList()
        else -> emptyList()
    }

    /**
     * A click action runs as a click; a node without one (keys that read raw touches) or a disabled one is touched in
     * its middle.
     */
    private fun collect(node: SemanticsNode, view: View, window: String, out: MutableList<Item>) {
        val config = node.config
        // This returns before the children, so a hidden or zero-size node hides its whole subtree.
        if (config.contains(SemanticsProperties.InvisibleToUser) || node.boundsInRoot.isEmpty) return
        // The order is content description, then text, then field text; blank ones are dropped.
        val texts = (config.getOrNull(SemanticsProperties.ContentDescription).orEmpty() +
            config.getOrNull(SemanticsProperties.Text).orEmpty().map { it.text } +
            listOfNotNull(config.getOrNull(SemanticsProperties.EditableText)?.text)).filter { it.isNotBlank() }
        val click = config.getOrNull(SemanticsActions.OnClick)?.action
            .takeUnless { config.contains(SemanticsProperties.Disabled) }
        val setText = config.getOrNull(SemanticsActions.SetText)?.action
        if (texts.isNotEmpty() || click != null || setText != null) {
            val center = node.boundsInRoot.center
            // The tap is never null here: any node on screen, plain text included, can be touched.
            // Only a node with a live click counts as clickable.
            out += Item(window, texts, click != null, { click?.invoke() ?: touch(view, center.x, center.y) },
                setText?.let { { text: String -> it(AnnotatedString(text)) } })
        }
        node.children.forEach { collect(it, view, window, out) }
    }

    /** A widget's views: a text inside a clickable view clicks it, as the home screen sends the click's PendingIntent. */
    private fun collect(view: View, window: String, click: (() -> Unit)?, out: MutableList<Item>) {
        if (view.visibility != View.VISIBLE) return
        // A view's own listener wins; otherwise the view inherits the nearest clickable ancestor's
        // click.
        val onClick = if (view.hasOnClickListeners()) { { view.performClick(); Unit } } else click
        val texts = listOfNotNull(view.contentDescription, (view as? TextView)?.text).map { it.toString() }
            .filter { it.isNotEmpty() }
        // Only views with text become items. A text with no clickable ancestor has no tap, so
        // tap() never matches it.
        if (texts.isNotEmpty()) out += Item(window, texts, onClick != null, onClick, null)
        if (view is ViewGroup) view.children.forEach { collect(it, window, onClick, out) }
    }

    /** Runs on until the screen holds still (transitions done, up to 10 s), then prints it. */
    private fun settle() {
        var last = ""
        // Each round moves the clock 1.5 s, for at most 20 rounds, and stops when two screens in a
        // row match. An empty first screen equals the empty start and stops at once.
        for (i in 1..20) {
            advance(1500)
            val now = screen()
            if (now == last) break
            last = now
        }
        // If the screen never holds still, the 20th screen is printed.
        print(last)
    }

    /** Window by window: [clickable], {text field}, plain text. */
    fun screen() = buildString {
        var window = ""
        for (item in items()) {
            // A header line is written only where the window changes between consecutive items.
            if (item.window != window) appendLine(item.window.also { window = it })
            val label = item.texts.joinToString(" / ").replace('\n', ' ')
                .filter { Character.getType(it) != Character.FORMAT.toInt() }
            // A text field shows in braces even when it is also clickable.
            appendLine("  " + if (item.setText != null) "{$label}" else if (item.clickable) "[$label]" else label)
        }
    }

    /**
     * What shows TEXT as its text or description (TEXT#n: the n-th; an empty TEXT: a clickable with neither), once it
     * shows (up to 30 s).
     */
    private fun tap(arg: String) {
        // The match is greedy: "OK#2" is the second "OK", and "a#1#2" is the second "a#1". No
        // suffix means the first.
        val numbered = Regex("(.*)#(\\d+)").matchEntire(arg)
        val text = numbered?.groupValues?.get(1) ?: arg
        val n = numbered?.groupValues?.get(2)?.toInt() ?: 1
        val hit = awaitItem(n) {
            // TEXT matches one line of any text, or all the texts joined by spaces. An item with
            // no texts joins to "", which an empty TEXT matches.
            it.tap != null && (text in it.texts.flatMap { t -> t.lines() } || it.texts.joinToString(" ") == text)
        }
        // The tap returns Unit, so the message prints only when nothing matched.
        hit?.tap?.invoke() ?: println("nothing to tap: $arg")
    }

    /** Whether the launcher activity has finished, as Back on its last screen does. */
    val finished get() = activity.isFinishing

    /** Whether TEXT shows as a text or description, at once or within 30 s. */
    fun shows(text: String) = awaitItem { text in it.texts } != null

    /** The n-th item that matches, the last one for n = 0, advancing the clock until it shows (up to 30 s). */
    private fun awaitItem(n: Int = 0, match: (Item) -> Boolean): Item? {
        // The items are checked before advancing, so one already shown costs no clock. Each miss
        // moves the clock on 1 s, for 30 tries.
        repeat(30) {
            val hits = items().filter(match)
            (if (n == 0) hits.lastOrNull() else hits.getOrNull(n - 1))?.let { return it }
            advance(1000)
        }
        return null
    }

    private fun touch(view: View, x: Float, y: Float) {
        // Both events share the down time. The 48 ms between them is three frames, a tap rather
        // than a long press.
        val down = SystemClock.uptimeMillis()
        view.dispatchTouchEvent(MotionEvent.obtain(down, down, MotionEvent.ACTION_DOWN, x, y, 0))
        advance(48)
        view.dispatchTouchEvent(MotionEvent.obtain(down, SystemClock.uptimeMillis(), MotionEvent.ACTION_UP, x, y, 0))
    }

    /** The back key, to the window on top. */
    private fun back() {
        // This is the last shown window, so a dialog or popup gets Back before the activity.
        val top = windows().last()
        top.dispatchKeyEvent(KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK))
        top.dispatchKeyEvent(KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK))
    }

    private fun shoot(name: String) = windows().forEachIndexed { i, root ->
        val file = File(if (i == 0) "$name.png" else "$name-${i + 1}.png")
        val bitmap = Bitmap.createBitmap(root.width, root.height, Bitmap.Config.ARGB_8888)
        root.draw(Canvas(bitmap))
        // PNG is lossless, so the quality of 100 is ignored.
        file.outputStream().use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
        println("shot ${file.absolutePath}")
    }

    private fun printTv() = with(tv) {
        println("tv: keys ${keys()}, texts ${texts()}, launches ${launches()}, volume ${volume()}, mute ${muted()}, " +
            "channel ${channel()}, power-offs ${powerOffs()}")
        shown().forEach { println("tv fetched ${it.size} bytes of ${it.contentType} from ${it.url}") }
    }

    /** As a home screen places a widget: an id bound to the receiver from the manifest, then the update broadcast. */
    private fun placeWidget(n: Int) {
        // single() throws unless exactly one update receiver ends in RemoteWidgetOp{n}Receiver.
        val receiver = app.packageManager.queryBroadcastReceivers(
            Intent(AppWidgetManager.ACTION_APPWIDGET_UPDATE).setPackage(app.packageName), 0
        ).map { ComponentName(app, it.activityInfo.name) }
            .single { it.className.endsWith(".RemoteWidgetOp${n}Receiver") }
        // Ids run 1, 2 and on, so placing the same n twice gives two widgets.
        val id = widgets.size + 1
        shadowOf(AppWidgetManager.getInstance(app)).run {
            addInstalledProvider(AppWidgetProviderInfo().also { it.provider = receiver })
            bindAppWidgetId(id, receiver)
        }
        widgets += id to "RemoteWidgetOp$n"
        // The broadcast goes to that receiver only, carrying just the new id.
        app.sendBroadcast(Intent(AppWidgetManager.ACTION_APPWIDGET_UPDATE).setComponent(receiver)
            .putExtra(AppWidgetManager.EXTRA_APPWIDGET_IDS, intArrayOf(id)))
    }
}

