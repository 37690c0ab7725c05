/*
 * Opens URLs in an external app, including the store's subscription-management page for this
 * package.
 */
package co.garrebex.remote.lgtv.data.utils

import android.content.Context
import android.content.Intent
import android.net.Uri
import androidx.core.content.ContextCompat

object LinkUtil {
    fun launchUrl(context: Context, url: String) {
        try {
            val intent = Intent(Intent.ACTION_VIEW, Uri.parse(url))
            // NEW_TASK lets a non-Activity context start the view. Any failure, such as no app
            // being able to open the URL, is only printed.
            intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK
            ContextCompat.startActivity(context, intent, null)
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    fun openUserSubscriptionPage(context: Context, sku: String?) {
        val packageName = context.packageName

        // A null sku leaves the sku parameter out; otherwise the sku is appended as is after the
        // package parameter.
        val link = if (sku == null) {
            "https://play.google.com/store/account/subscriptions?package=$packageName"
        } else {
            "https://play.google.com/store/account/subscriptions?package=$packageName&sku=$sku"
        }

        launchUrl(context, link)
    }
}
