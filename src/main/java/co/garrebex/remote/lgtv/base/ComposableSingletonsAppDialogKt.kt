/*
 * Holds a single composable lambda that renders the dialog button's text from a string resource,
 * so each use shares one instance.
 */
package co.garrebex.remote.lgtv.base

import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import co.garrebex.remote.lgtv.R

internal object ComposableSingletonsAppDialogKt {
    // "OK" button label for the app dialog
    internal var lambda1: @Composable () -> Unit = {
        Text(stringResource(R.string.ok))
    }
}
