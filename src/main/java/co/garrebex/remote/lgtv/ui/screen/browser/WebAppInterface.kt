/*
 * Exposes a showToast method to page JavaScript, which raises the shared info dialog flag and
 * shows a short toast.
 */
package co.garrebex.remote.lgtv.ui.screen.browser

import android.content.Context
import android.webkit.JavascriptInterface
import android.widget.Toast
import androidx.compose.runtime.MutableState

class WebAppInterface(private val mContext: Context, var infoDialog: MutableState<Boolean>) {

    // Called from the page's JavaScript
    @JavascriptInterface
    fun showToast(toast: String) {
        // The flag is set before the toast shows. Whoever owns the state must reset it.
        infoDialog.value = true
        Toast.makeText(mContext, toast, Toast.LENGTH_SHORT).show()
    }
}
