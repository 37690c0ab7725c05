package co.garrebex.fluttv.service.vizio

import android.content.Context
import kotlin.random.Random

/**
 * Each character is drawn independently from 62 letters and digits; a length of 0 gives an empty
 * string.
 */
fun generateRandomString(length: Int): String {
    val chars = "ABCDEFGHIJKLMNOPQRSTUVWXYZabcdefghijklmnopqrstuvwxyz0123456789"
    return (1..length)
        .map { chars[Random.nextInt(chars.length)] }
        .joinToString("")
}

fun loadJSONFromAsset(fileName: String, context: Context): String {
    val `is` = context.getAssets().open(fileName)

    // The buffer is sized by available(), and a single read may fill less than that.
    val size = `is`.available()
    val buffers = ByteArray(size)
    `is`.read(buffers)
    `is`.close()

    val json = String(buffers, Charsets.UTF_8)

    return json
}
