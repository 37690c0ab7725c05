/*
 * Shows the TV volume in a dialog with a slider. It reads the view model's volume flow and writes
 * back through setVolume only when a drag ends. The slider keeps a local value seeded from the
 * flow, so the number follows the finger while the TV gets one request per gesture.
 */
package co.garrebex.remote.lgtv.ui.screen.cast.medialocal.volume

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Slider
import androidx.compose.material.SliderDefaults
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableFloatStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.compose.ui.window.Dialog
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import co.garrebex.remote.lgtv.ui.theme.AppTextStyle
import co.garrebex.remote.lgtv.ui.theme.ColorC1D
import co.garrebex.remote.lgtv.ui.theme.ColorC67
import co.garrebex.remote.lgtv.ui.theme.ColorWhite

/**
 * Volume of the TV while casting; closing it clears openVolumeControl.
 */
@Composable
fun VolumeControlDialog(
    openVolumeControl: MutableState<Boolean>,
    viewModel: VolumeControlViewModel = hiltViewModel()
) {
    // Stays null until the TV reports a volume or the slider sets one.
    val volume by viewModel.volume.collectAsStateWithLifecycle()
    Dialog(onDismissRequest = { openVolumeControl.value = false }) {
        // With no volume known yet, the slider starts at 0 and the label reads 0.
        CustomMediaDialog(volume ?: 0f) { viewModel.setVolume(it) }
    }
}

/**
 * The slider moves with the finger and sends the volume when it is let go.
 */
@Composable
private fun CustomMediaDialog(volume: Float, onVolumeChange: (Float) -> Unit) {
    // Keyed on volume: each new value from the flow resets the local value to it. While the flow
    // is unchanged, drags keep their own value.
    var sliderValue by remember(volume) { mutableFloatStateOf(volume) }
    Column(
        modifier = Modifier
            .fillMaxWidth()
            .background(ColorC1D, RoundedCornerShape(8.dp))
            .padding(24.dp),
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        // Shown as a whole percent by truncation. For example, 0.456 * 100 = 45.6 prints as 45.
        Text(
            text = "${(sliderValue * 100).toInt()}",
            style = AppTextStyle.typography.h1.copy(color = ColorWhite, fontSize = 18.sp)
        )
        // Uses Slider's default 0 to 1 range, the same range the view model uses for volume.
        Slider(
            value = sliderValue,
            onValueChange = { sliderValue = it },
            onValueChangeFinished = { onVolumeChange(sliderValue) },
            colors = SliderDefaults.colors(thumbColor = ColorC67, activeTrackColor = ColorC67)
        )
    }
}
