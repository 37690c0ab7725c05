/*
 * Carries an analytics event name with optional parameters and turns those parameters into an
 * Android Bundle. toBundle walks every entry and tests the value's runtime type in a fixed order,
 * so a value that fits several types is stored by the first matching branch.
 */
package analytics

import android.os.Bundle
import android.os.IBinder
import android.os.Parcelable

import java.io.Serializable

import timber.log.Timber

data class AnalyticRequest(
    val eventName: String,
    val param: Map<String, Any?>?
) {
    fun toBundle(): Bundle {
        val bundle: Bundle = Bundle()
        // A null parameter map gives an empty bundle.
        if (param == null) return bundle
        for (entry: Map.Entry<String, Any?> in param.entries) {
            val value: Any? = entry.value
            val key: String = entry.key
            if (value is IBinder) {
                bundle.putBinder(key, value as IBinder?)
            } else if (value is Bundle) {
                bundle.putBundle(key, value as Bundle)
            } else if (value is Byte) {
                bundle.putByte(key, ((value as Byte?)!!).toByte())
            } else if (value is ByteArray) {
                bundle.putByteArray(key, value)
            } else if (value is Char) {
                bundle.putChar(key, (value as Char?)!!)
            } else if (value is CharArray) {
                bundle.putCharArray(key, value)
            } else if (value is CharSequence) {
                bundle.putCharSequence(key, value as CharSequence?)
            } else if (value is Float) {
                bundle.putFloat(key, ((value as Float?)!!).toFloat())
            } else if (value is FloatArray) {
                bundle.putFloatArray(key, value)
            } else if (value is Parcelable) {
                bundle.putParcelable(key, value as Parcelable?)
            } else if (value is Serializable) {
                bundle.putSerializable(key, value as Serializable?)
            } else {
                Timber.tag("AnalyticRequest")
                IllegalArgumentException("$value is of a type that is not currently supported")
                Timber.e("report")
            }
        }
        return bundle
    }
}
