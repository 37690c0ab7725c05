/*
 * Serves files from this device over HTTP on every network interface so that other machines on the
 * local network can fetch them. A getUrl…FromUri call turns a content Uri into a file path,
 * records that path in sharedPaths and builds a URL for one of three routes with the URL-encoded
 * path in the "file" query parameter. The routes serve a file only if its path has been recorded.
 * createService must run before the URL builders, because they embed the port it picks.
 */
package co.garrebex.remote.lgtv.util.server

import android.content.Context
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.media.MediaMetadataRetriever
import android.net.Uri
import co.garrebex.remote.lgtv.util.Network
import co.garrebex.remote.lgtv.util.file.FileUtil
import io.ktor.http.ContentDisposition
import io.ktor.http.ContentType
import io.ktor.http.HttpHeaders
import io.ktor.http.HttpStatusCode
import io.ktor.server.application.install
import io.ktor.server.engine.embeddedServer
import io.ktor.server.netty.Netty
import io.ktor.server.plugins.autohead.AutoHeadResponse
import io.ktor.server.plugins.calllogging.CallLogging
import io.ktor.server.plugins.contentnegotiation.ContentNegotiation
import io.ktor.server.plugins.cors.routing.CORS
import io.ktor.server.plugins.defaultheaders.DefaultHeaders
import io.ktor.server.plugins.partialcontent.PartialContent
import io.ktor.server.response.header
import io.ktor.server.response.respond
import io.ktor.server.response.respondBytes
import io.ktor.server.response.respondFile
import io.ktor.server.response.respondText
import io.ktor.server.routing.get
import io.ktor.server.routing.route
import io.ktor.server.routing.routing
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import timber.log.Timber
import java.io.ByteArrayOutputStream
import java.io.File
import java.net.ServerSocket
import java.net.URLEncoder
import java.util.Objects
import java.util.concurrent.ConcurrentHashMap

/**
 * Singleton, so port and sharedPaths are shared by the running server and every URL builder.
 */
object KtorSever {

    const val TAG = "KtorSever"
    const val File = "file"
    const val Image = "image"
    const val Video = "video"
    const val Thumbnail = "thumbnail"

    /**
     * Set only by createService. It stays 0 until then, so URLs built before the server starts
     * contain port 0.
     */
    var port: Int = 0

    /**
     * Only files whose paths were added here by a URL builder are served. The set is concurrent
     * because request handlers read it on server threads while builders may add to it from other
     * threads. No shown code removes entries.
     */
    private val sharedPaths: MutableSet<String> = ConcurrentHashMap.newKeySet()

    /**
     * start(wait = false) returns as soon as Netty is running. Each call starts another server and
     * overwrites port with the new one.
     */
    fun createService() {
        port = getFreePort()
        embeddedServer(Netty, port = port, host = "0.0.0.0") {
            // Headers for DLNA media streaming
            install(DefaultHeaders) {
                // Tells clients that byte ranges are accepted; the PartialContent plugin installed
                // below actually serves them.
                header("Accept-Ranges", "bytes")

                header("transferMode.dlna.org", "Streaming")
                header("contentFeatures.dlna.org", "DLNA.ORG_PN=MPEG_PS_PAL;DLNA.ORG_OP=01;DLNA.ORG_FLAGS=01700000000000000000000000000000")
                header("Connection", "Keep-Alive")
            }

            install(CallLogging)
            install(ContentNegotiation)
            // Answers HEAD requests by running the matching GET handler without a body, so clients
            // can read size and type before downloading.
            install(AutoHeadResponse)
            install(CORS) {
                // Lets browser pages from any origin read the responses.
                anyHost()
            }
            // Lets respondFile answer Range requests with 206 and just the requested slice, which
            // media players need for seeking.
            install(PartialContent)

            routing {
                route("/$Image"){
                    get("{file...}") {
                        try {
                            Timber.tag(TAG)
                            Objects.toString(call.parameters)
                            Timber.d("request")

                            // Ktor decodes the query value. For example, "%2Fstorage%2Fa.jpg"
                            // arrives as "/storage/a.jpg", which is the same form
                            // getUrlImageFromUri stored.
                            val fileUrl = call.parameters[File]
                            if (fileUrl != null) {
                                // The disk check and file streaming run on the IO dispatcher, off
                                // the request thread.
                                withContext(Dispatchers.IO) {
                                    val realFilePath = fileUrl
                                    val file = File(realFilePath)
                                    // Both conditions must hold. A path that exists on disk but
                                    // was never registered gets the same 404 as a missing file.
                                    if (fileUrl in sharedPaths && file.exists()) {
                                        Timber.tag(TAG)
                                        Timber.d("request")
                                        call.respondFile(file)
                                    } else {
                                        call.respondText("File not found", status = HttpStatusCode.NotFound)
                                    }
                                }
                            } else {
                                Timber.tag(TAG)
                                Timber.d("request")
                                call.respondText("Missing file URL", status = HttpStatusCode.BadRequest)
                            }
                        } catch (e: Exception) {
                            Timber.tag(TAG)
                            e.message
                            Timber.e("error")
                        }
                    }
                }

                // Always answers with a PNG image: either the file's embedded picture or a
                // generated placeholder.
                route("/$Thumbnail"){
                    get("{file...}") {
                        try {
                            Timber.tag(TAG)
                            Objects.toString(call.parameters)
                            Timber.d("request")

                            val fileUrl = call.parameters[File]
                            if (fileUrl != null) {
                                withContext(Dispatchers.IO) {
                                    try {
                                        // The registration check runs before the file is opened.
                                        // return@withContext leaves only the IO block, after the
                                        // 404 has been sent.
                                        if (fileUrl !in sharedPaths) {
                                            call.respondText("File not found", status = HttpStatusCode.NotFound)
                                            return@withContext
                                        }
                                        val realFilePath = fileUrl
                                        // setDataSource throws if the file cannot be read, which
                                        // lands in the inner catch and gives a 500.
                                        val retriever = MediaMetadataRetriever().apply { setDataSource(realFilePath) }
                                        val art = retriever.embeddedPicture
                                        // embeddedPicture is null when the file has no embedded
                                        // art, and then a placeholder is drawn instead.
                                        val bitmap = if (art != null) {
                                            BitmapFactory.decodeByteArray(art, 0, art.size)
                                        } else {
                                            // The placeholder is 300×300, so the text is centred
                                            // at x = 150 with its baseline at y = 150. Android's
                                            // drawText takes the baseline as y, so the glyphs sit
                                            // just above the middle.
                                            Bitmap.createBitmap(300, 300, Bitmap.Config.ARGB_8888).apply {
                                                Canvas(this).apply {
                                                    drawColor(Color.LTGRAY)
                                                    val paint = Paint().apply {
                                                        color = Color.DKGRAY
                                                        textSize = 40f
                                                        textAlign = Paint.Align.CENTER
                                                    }
                                                    drawText("No Thumbnail", width / 2f, height / 2f, paint)
                                                }

                                            }
                                        }

                                        val baos = ByteArrayOutputStream()
                                        // PNG is lossless, so the quality argument of 100 has no
                                        // effect on the output.
                                        bitmap.compress(Bitmap.CompressFormat.PNG, 100, baos)
                                        call.respondBytes(baos.toByteArray(), ContentType.Image.PNG)
                                    } catch (e: Exception) {
                                        Timber.tag(TAG)
                                        Timber.e("thumbnail error")
                                        // The status is set before respond, so the error message
                                        // goes out with a 500.
                                        call.response.status(HttpStatusCode.InternalServerError)
                                        call.respond("Failed to generate thumbnail")
                                    }

                                }
                            } else {
                                Timber.tag(TAG)
                                Timber.d("request")
                                call.respondText("Missing file URL", status = HttpStatusCode.BadRequest)
                            }
                        } catch (e: Exception) {
                            Timber.tag(TAG)
                            e.message
                            Timber.e("error")
                        }
                    }
                }

                // Same checks as the image route, plus a download header.
                route("/$Video"){
                    get("{file...}") {
                        try {
                            Timber.tag(TAG)
                            Objects.toString(call.parameters)
                            Timber.d("request")

                            val fileUrl = call.parameters[File]
                            if (fileUrl != null) {
                                withContext(Dispatchers.IO) {
                                    val realFilePath = fileUrl
                                    val file = File(realFilePath)
                                    if (fileUrl in sharedPaths && file.exists()) {
                                        // The attachment file name is the constant "video" for
                                        // every file, not the real file name.
                                        val contentDisposition = ContentDisposition.Attachment.withParameter(
                                            ContentDisposition.Parameters.FileName,
                                            Video
                                        )
                                        call.response.header(HttpHeaders.ContentDisposition, contentDisposition.toString())
                                        call.respondFile(file)
                                    } else {
                                        call.respondText("File not found", status = HttpStatusCode.NotFound)
                                    }
                                }
                            } else {
                                Timber.tag(TAG)
                                Timber.d("request")
                                call.respondText("Missing file URL", status = HttpStatusCode.BadRequest)
                            }
                        } catch (e: Exception) {
                            Timber.tag(TAG)
                            e.message
                            Timber.e("error")
                        }
                    }
                }

            }
        }.start(wait = false)
    }

    fun getFreePort(): Int {
        // Binding to port 0 makes the OS pick a free ephemeral port. The socket is closed so Netty
        // can bind that port afterwards.
        val socket = ServerSocket(0)
        val port = socket.localPort
        socket.close()
        return port
    }

    fun getUrlImageFromUri(context: Context, uri: Uri): String {
        val pathDecode = "/${FileUtil.pathFromUri(context, uri)}"
        sharedPaths.add(pathDecode)
        val fileUrl = URLEncoder.encode(pathDecode, "UTF-8")
        return "http://${Network.getIpAddress(context)}:$port/$Image?$File=$fileUrl"
    }
    /**
     * Same registration and encoding as the image builder, but the URL targets the video route.
     */
    fun getUrlVideoFromUri(context: Context, uri: Uri): String {
        val pathDecode = "/${FileUtil.pathFromUri(context, uri)}"
        sharedPaths.add(pathDecode)
        val fileUrl = URLEncoder.encode(pathDecode, "UTF-8")
        return "http://${Network.getIpAddress(context)}:$port/$Video?$File=$fileUrl"
    }
    /**
     * Registers the media file's own path; the thumbnail route later extracts the picture from
     * that file.
     */
    fun getUrlThumbAudioFormUri(context: Context, uri: Uri): String {
        val pathDecode = "/${FileUtil.pathFromUri(context, uri)}"
        sharedPaths.add(pathDecode)
        val fileUrl = URLEncoder.encode(pathDecode, "UTF-8")
        return "http://${Network.getIpAddress(context)}:$port/$Thumbnail?$File=$fileUrl"
    }
}
