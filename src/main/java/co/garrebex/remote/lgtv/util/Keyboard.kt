package co.garrebex.remote.lgtv.util

import android.content.Context
import android.view.inputmethod.InputMethodManager
import co.garrebex.remote.lgtv.data.utils.findActivity

/**
 * Hides the soft keyboard of the activity this context belongs to, from whichever view holds the
 * focus (or the window itself).
 */
fun Context.hideKeyboard() {
    val window = findActivity().window
    val view = window.currentFocus ?: window.decorView
    val inputMethodManager = getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
    inputMethodManager.hideSoftInputFromWindow(view.windowToken, 0)
}
