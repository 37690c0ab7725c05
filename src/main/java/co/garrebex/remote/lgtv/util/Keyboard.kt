package co.garrebex.remote.lgtv.util

import android.content.Context
import android.view.inputmethod.InputMethodManager
import co.garrebex.remote.lgtv.data.utils.findActivity

/**
 * Hides the soft keyboard from the window of the activity this context belongs to; without a
 * focused view there is nothing to hide.
 */
fun Context.hideKeyboard() {
    // The focused view's window token tells the input manager which window to hide the keyboard
    // from. Flag 0 hides it even if it was shown explicitly.
    val view = findActivity().currentFocus ?: return
    (getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager)
        .hideSoftInputFromWindow(view.windowToken, 0)
}
