/*
 * Walks a Context's chain of ContextWrapper base contexts to find its Activity, and throws
 * IllegalStateException when no Activity is found.
 */
package co.garrebex.remote.lgtv.data.utils

import android.app.Activity
import android.content.Context
import android.content.ContextWrapper

fun Context.findActivity(): Activity {
    var context = this
    while (context is ContextWrapper) {
        if (context is Activity) return context
        context = context.baseContext
    }
    throw IllegalStateException("no activity")
}
