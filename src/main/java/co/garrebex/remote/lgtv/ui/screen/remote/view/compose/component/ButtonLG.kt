/*
 * Draws one LG colour key as its RemoteKey image stretched over all the space the caller allows,
 * and hands that RemoteKey to onClick through clickableSingle when the key is tapped.
 */
package co.garrebex.remote.lgtv.ui.screen.remote.view.compose.component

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
    onClick: (RemoteKey) -> Unit,
) {
    // fillMaxSize comes after the caller's modifier, so the key fills whatever size that modifier
    // or the parent leaves it.
    Box(modifier = modifier
        .fillMaxSize()
        .clickableSingle { onRemoteKeyClick(onClick, remoteKey) }) {
        Image(painter = painterResource(id = remoteKey.res),
            contentScale = ContentScale.FillBounds,
            modifier = Modifier.fillMaxSize(),
            contentDescription = remoteKey.name)
    }
}

/**
 * Forwards the key unchanged.
 */
private fun onRemoteKeyClick(onClick: (RemoteKey) -> Unit, key: RemoteKey) {
    onClick(key)
}
