/*
 * Starts KtorSever, gets an URL for a temp file and fetches it over real HTTP on loopback. The
 * fetches cover the whole file, a byte range, a file never handed to getUrlVideoFromUri, and a
 * file whose name has a plus sign.
 */
package co.garrebex.remote.lgtv.util.server

import android.app.Application
import android.content.Context
import android.net.Uri
import android.net.wifi.WifiManager
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowWifiInfo
import java.io.File
import java.net.HttpURLConnection
import java.net.InetAddress
import java.net.URL

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class KtorSeverTest {
    private val context = RuntimeEnvironment.getApplication()

    /**
     * Returns the status and the body; HttpURLConnection throws from inputStream on error codes,
     * so from 400 up the body is read from errorStream.
     */
    private fun get(url: String, range: String? = null): Pair<Int, ByteArray> {
        val connection = URL(url).openConnection() as HttpURLConnection
        range?.let { connection.setRequestProperty("Range", it) }
        val code = connection.responseCode
        val body = (if (code < 400) connection.inputStream else connection.errorStream).use { it.readBytes() }
        return code to body
    }

    @Test
    fun servesARegisteredFileWholeAndByRangeOnlyWhenRegistered() {
        val wifi = context.getSystemService(Context.WIFI_SERVICE) as WifiManager
        shadowOf(wifi).setConnectionInfo(ShadowWifiInfo.newInstance().also {
            shadowOf(it).setInetAddress(InetAddress.getByName("127.0.0.1"))
        })
        // 1000 bytes cycling from 0 to 250, so byte 300 is 49, and a range that was shifted would
        // not match.
        val bytes = ByteArray(1000) { (it % 251).toByte() }
        val file = File.createTempFile("clip", ".mp4").apply { writeBytes(bytes); deleteOnExit() }
        KtorSever.createService()

        val url = KtorSever.getUrlVideoFromUri(context, Uri.fromFile(file))
        assertEquals("127.0.0.1", URL(url).host)
        val (code, whole) = get(url)
        assertEquals(200, code)
        assertArrayEquals(bytes, whole)

        // The Range end is inclusive, so 100-199 is 100 bytes, which copyOfRange takes with an
        // exclusive end of 200.
        val (partCode, part) = get(url, "bytes=100-199")
        assertEquals(206, partCode)
        assertArrayEquals(bytes.copyOfRange(100, 200), part)

        val other = File.createTempFile("other", ".jpg").apply { writeBytes(bytes); deleteOnExit() }
        assertEquals(404, get(url.substringBefore("?") + "?file=" + other.path).first)

        val plus = File(file.parentFile, "clip+1.mp4").apply { writeBytes(bytes); deleteOnExit() }
        assertEquals(200, get(KtorSever.getUrlVideoFromUri(context, Uri.fromFile(plus))).first)
    }
}
