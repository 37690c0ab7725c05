/*
 * Standalone helpers for JSON encoding and path lookup, YouTube id matching, and Android intents
 * for support mail and sharing, plus a device report for mail bodies. The intent helpers start
 * activities straight from the given Context and print any exception instead of rethrowing it.
 */
package co.garrebex.remote.lgtv.util

import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.net.Uri
import android.os.Build
import kotlinx.serialization.json.Json
import kotlinx.serialization.json.JsonArray
import kotlinx.serialization.json.JsonElement
import kotlinx.serialization.json.JsonObject
import kotlinx.serialization.json.encodeToJsonElement
import kotlinx.serialization.json.jsonObject
import java.util.regex.Pattern

/**
 * T must be serializable and must encode as a JSON object, or jsonObject throws; the map's values
 * stay JsonElement rather than plain Kotlin types.
 */
inline fun <reified T : Any> T.asMap(): Map<String, Any?> {
    return Json.encodeToJsonElement(value = this).jsonObject.toMap()
}

fun Context.contactUS(emailSupport: String, subject: String, body: String) {
    try {
        val intent = Intent(Intent.ACTION_SENDTO)
        // SENDTO with a mailto: URI leaves only email apps able to handle it; the address, subject
        // and body travel as extras.
        intent.data = Uri.parse("mailto:")
        intent.putExtra(Intent.EXTRA_EMAIL, arrayOf(emailSupport))
        intent.putExtra(Intent.EXTRA_SUBJECT, subject)
        intent.putExtra(Intent.EXTRA_TEXT, body)
        startActivity(intent)
    } catch (e: Exception) {
        e.printStackTrace()
    }
}

fun extractYouTubeVideoId(url: String): String? {
    val pattern = "(?:https?:\\/\\/)?(?:www\\.|m\\.|music\\.)?(?:youtube\\.com\\/(?:[^\\s]+\\?v=|embed\\/|v\\/)|youtu\\.be\\/|youtube\\.com\\/shorts\\/|youtube\\.com\\/live\\/)([a-zA-Z0-9_-]{11})"
    val matcher = Pattern.compile(pattern).matcher(url)
    return if (matcher.find()) matcher.group(1) else null
}

/**
 * Lights prints as null when not passed; Build Version shows longVersionCode from API 28 on and
 * versionCode below that.
 */
@Throws(PackageManager.NameNotFoundException::class)
fun generateEmailTemplate(lights: List<String>? = null, context: Context): String {
    val packageInfo = context.packageManager.getPackageInfo(context.packageName, PackageManager.GET_META_DATA)
    val template = """
        Device Type: ${Build.DEVICE},
        App Version: ${packageInfo.versionName},
        Build Version: ${if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) packageInfo.longVersionCode else packageInfo.versionCode},
        Device Model: ${Build.MODEL},
        OS version: ${Build.VERSION.SDK_INT},
        Brand: ${Build.BRAND},
        Manufacturer: ${Build.MANUFACTURER},
        Lights: $lights
        
    """.trimIndent()
    return template
}

// Walks the path keys; inside an array the first object holding the key is followed
fun JsonElement.getSpecificJsonByPath(paths: List<String>): JsonElement? {
    // With no keys left, the element reached is the answer: {"a":[{"x":1},{"b":{"c":2}}]} with a,
    // b, c gives 2 by way of the second array entry. A primitive reached while keys remain gives
    // null.
    if (paths.isEmpty()) return this
    return when (this) {
        is JsonObject -> {
            get(paths.first())
                ?.getSpecificJsonByPath(paths.subList(1, paths.size))

        }

        is JsonArray -> {
            this
                .firstOrNull { it.jsonObject.containsKey(paths.first()) }
                ?.jsonObject?.get(paths.first())
                ?.getSpecificJsonByPath(paths.subList(1, paths.size))
        }

        else -> {
            null
        }
    }
}

/**
 * Sends the store link built from the package name as ACTION_SEND plain text; any failure is only
 * printed.
 */
fun shareApp(context: Context) {
    try {
        var urlMarketApp: String = context.getPackageName()
        val sendIntent = Intent().apply {
            action = Intent.ACTION_SEND
            putExtra(
                Intent.EXTRA_TEXT,
                "Check out the App at: https://play.google.com/store/apps/details?id=" + urlMarketApp
            )
            type = "text/plain"
        }
        context.startActivity(sendIntent)
    } catch (e: java.lang.Exception) {
        e.printStackTrace()
    }
}
