/*
 * Lets a String act as a SharedPreferences key. extensionInit, called on the file name, opens a
 * private file into one lateinit top-level property. All the key functions use that file, so any
 * of them called before extensionInit throws. Missing keys read as false, 0 or null.
 */
package co.garrebex.remote.lgtv.di.service

import android.content.Context
import android.content.SharedPreferences

private lateinit var sharedPreferences: SharedPreferences

/** Opens the SharedPreferences file named by this string; the key extensions below read and write it. */
fun String.extensionInit(context: Context) {
    sharedPreferences = context.getSharedPreferences(this, Context.MODE_PRIVATE)
}

fun String.getValuesBool(): Boolean = sharedPreferences.getBoolean(this, false)

fun String.getValuesInt(): Int = sharedPreferences.getInt(this, 0)

fun String.getValuesString(): String? = sharedPreferences.getString(this, null)

/**
 * Booleans and Ints are stored as such. Any other value is stored as its toString, so it can only
 * be read back with getValuesString.
 */
fun String.setValues(value: Any) {
    val editor = sharedPreferences.edit()
    when (value) {
        is Boolean -> editor.putBoolean(this, value)
        is Int -> editor.putInt(this, value)
        else -> editor.putString(this, value.toString())
    }
    editor.apply()
}
