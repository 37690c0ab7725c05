/*
 * Renders a remote key as a full-size clickable image that passes that same key back through
 * onClick.
 */
package co.garrebex.remote.lgtv.ui.screen.remote.view.compose

import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.painterResource

import co.garrebex.remote.lgtv.data.model.RemoteKey
import co.garrebex.remote.lgtv.widget.clickableSingle

@Composable
fun ButtonColorLG(
    remoteKey: RemoteKey,
    modifier: Modifier = Modifier,
    onClick: (RemoteKey) -> Unit
) {
    Box(
        modifier = modifier
            .fillMaxSize()
            .clickableSingle {
                onClick(remoteKey)
            }
    ) {
        // FillBounds stretches the drawable to the box without keeping its aspect ratio, and the
        // key's name serves as the accessibility description.
        Image(
            painter = painterResource(id = remoteKey.res),
            contentDescription = remoteKey.name,
            modifier = Modifier
                .fillMaxSize(),
            contentScale = ContentScale.FillBounds
        )
    }
}
