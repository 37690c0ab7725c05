/*
 * Draws a signature pad: a RasmView canvas sits above a bottom bar with a brush-size slider and a
 * row of color swatches, and the app bar holds back, undo, redo and cast buttons. The RasmContext
 * taken from the view in AndroidView's factory is kept in Compose state and shared by the undo,
 * redo, size and color callbacks. Until the factory has run, that context is null and every
 * callback does nothing. The app bar and bottom bar only report events upward, and
 * DrawingSignatureScreen applies them to the context.
 */
package co.garrebex.remote.lgtv.ui.screen.signature

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.wrapContentSize
import androidx.compose.foundation.lazy.LazyRow
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Icon
import androidx.compose.material.Slider
import androidx.compose.material.SliderDefaults
import androidx.compose.material.Text
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.sharp.KeyboardArrowLeft
import androidx.compose.material.icons.automirrored.sharp.Redo
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableFloatStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.graphicsLayer
import androidx.compose.ui.graphics.toArgb
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp
import androidx.compose.ui.viewinterop.AndroidView
import androidx.navigation.NavController
import co.garrebex.remote.lgtv.R
import co.garrebex.remote.lgtv.base.BaseView
import co.garrebex.remote.lgtv.data.ads.preventOpenAds
import co.garrebex.remote.lgtv.ui.composables.AppBar
import co.garrebex.remote.lgtv.ui.composables.HSpacing
import co.garrebex.remote.lgtv.ui.res.AppDimens
import co.garrebex.remote.lgtv.ui.screen.miracast.view.castMirroring
import co.garrebex.remote.lgtv.ui.theme.AppTextStyle
import com.raed.rasmview.RasmContext
import com.raed.rasmview.RasmView

/**
 * Wires the canvas to the two bars through the shared rasmContext. Undo and redo act on
 * rasmContext.state, and brush size and color are written to rasmContext directly.
 */
@Composable
fun DrawingSignatureScreen(
    navController: NavController,
) {
    // Held in remembered state so the context set inside the factory survives recomposition.
    // Lambdas created before the assignment still read the current value when they run.
    var rasmContext: RasmContext? by remember { mutableStateOf(null) }
    BaseView(
        topBar = {
            SignatureAppBar(
                navController = navController,
                onUndo = {
                    rasmContext?.state?.let {
                        // Undo is called only when the state reports it can be; otherwise a tap
                        // does nothing. The same applies to redo.
                        if (it.canCallUndo()) {
                            it.undo()
                        }
                    }
                },
                onRedo = {
                    rasmContext?.state?.let {
                        // Guarded the same way as undo, so tapping redo with an empty redo history
                        // has no effect.
                        if (it.canCallRedo()) {
                            it.redo()
                        }
                    }
                }
            )
        },
        content = {
            Column {
                Box(
                    modifier = Modifier.weight(1f),
                    contentAlignment = Alignment.Center
                ) {
                    // The factory runs when the view is first created, not on every recomposition,
                    // so this is where the context is captured. The brush is set to black here to
                    // match the bottom bar's initial swatch, colors.first(), which is Color.Black.
                    AndroidView(
                        factory = {
                            val rasmView = RasmView(it)
                            rasmContext = rasmView.rasmContext
                            rasmContext?.brushColor = Color.Black.toArgb()
                            rasmView
                        },
                        modifier = Modifier
                            .aspectRatio(1f)
                            .fillMaxWidth()
                            .padding(AppDimens.smallSpacing)
                    )
                }
                // Size arrives as the raw slider value in Slider's default 0..1 range and is
                // stored unscaled, for example 0.35. The initial 0.1 is not sent until the user
                // first releases the slider, so the brush keeps RasmView's own starting size until
                // then.
                SignatureBottomBar(
                    onBrushSizeChanged = {
                        rasmContext?.brushConfig?.size = it
                    },
                    onBrushColorChanged = {
                        rasmContext?.brushColor = it.toArgb()
                    }
                )
            }
        }
    )
}

/**
 * Builds the app bar: a custom back chevron on the left, then undo and redo, a flexible gap, and a
 * cast button at the right edge. Undo and redo are only forwarded to the parent's lambdas.
 */
@Composable
private fun SignatureAppBar(
    navController: NavController,
    onUndo: () -> Unit,
    onRedo: () -> Unit
) {
    // LocalContext can only be read during composition, so it is captured here for use inside the
    // cast button's click lambda.
    val context = LocalContext.current
    AppBar(
        navController = navController,
        customNavigation = true,
        navigationContent = {
            Box(
                modifier = Modifier
                    .clip(CircleShape)
                    .wrapContentSize()
                    .background(Color(0xFFEEF3FF))
                    .clickable {
                        // Goes back by popping the current destination from this NavController.
                        navController.popBackStack()
                    }
                    .padding(10.dp)
            ) {
                Icon(
                    imageVector = Icons.AutoMirrored.Sharp.KeyboardArrowLeft,
                    contentDescription = "Chevron Left",
                    modifier = Modifier.size(AppDimens.mediumSpacing),
                    tint = Color.Black
                )
            }
        },
        actions = {
            Row(
                modifier = Modifier.fillMaxWidth()
            ) {
                HSpacing()
                Box(
                    modifier = Modifier
                        .clip(CircleShape)
                        .wrapContentSize()
                        .background(Color(0xFFEEF3FF))
                        .clickable {
                            // Forwards the tap; whether anything is undone depends on the guard in
                            // DrawingSignatureScreen.
                            onUndo()
                        }
                        .padding(10.dp)
                ) {
                    // The redo icon mirrored horizontally serves as the undo icon
                    Icon(
                        imageVector = Icons.AutoMirrored.Sharp.Redo,
                        contentDescription = "Chevron Left",
                        modifier = Modifier
                            .size(AppDimens.mediumSpacing)
                            .graphicsLayer(scaleX = -1f),
                        tint = Color.Black
                    )
                }
                HSpacing()
                Box(
                    modifier = Modifier
                        .clip(CircleShape)
                        .wrapContentSize()
                        .background(Color(0xFFEEF3FF))
                        .clickable {
                            // Forwards the tap to the parent's redo handler.
                            onRedo()
                        }
                        .padding(10.dp)
                ) {
                    Icon(
                        imageVector = Icons.AutoMirrored.Sharp.Redo,
                        contentDescription = "Chevron Left",
                        modifier = Modifier.size(AppDimens.mediumSpacing),
                        tint = Color.Black
                    )
                }
                // This empty weighted Box takes all the remaining width, pushing the cast button
                // to the end of the row.
                Box(modifier = Modifier.weight(1f))
                Box(
                    modifier = Modifier
                        .clip(CircleShape)
                        .background(Color(0xFFEEF3FF))
                        .clickable {
                            // preventOpenAds is called before castMirroring, with the Context
                            // captured during composition.
                            preventOpenAds()
                            castMirroring(context)
                        }
                        .padding(
                            horizontal = AppDimens.regularSpacing,
                            vertical = AppDimens.smallSpacing
                        ),
                    contentAlignment = Alignment.Center
                ) {
                    Image(
                        painter = painterResource(id = R.drawable.ic_signature_cast),
                        contentDescription = ""
                    )
                }
            }
        },
    )
}

/**
 * Holds the slider value and selected swatch as local state. It reports size only when a drag ends
 * and color only when a different swatch is tapped.
 */
@Composable
private fun SignatureBottomBar(
    onBrushSizeChanged: (Float) -> Unit,
    onBrushColorChanged: (Color) -> Unit
) {
    // Starts at 0.1 in Slider's default 0..1 range, so the label first reads 10.
    var sliderValue by remember { mutableFloatStateOf(0.1f) }
    val colors = listOf(
        Color.Black,
        Color(0xFFFF3B30),
        Color(0xFFFF9500),
        Color(0xFFFFCC00),
        Color(0xFF27C9C9),
        Color(0xFF5AC8FA),
        Color(0xFF0A69D1),
        Color(0xFF5856D6),
        Color(0xFF8960E1),
        Color(0xFFAF52DE),
        Color(0xFFFF71C6)
    )
    // Compared by value against each swatch to decide which one is drawn with the selection
    // border.
    var selectedColor by remember { mutableStateOf(colors.first()) }
    Column(
        modifier = Modifier
            .aspectRatio(1.875f)
            .fillMaxWidth()
            .clip(
                RoundedCornerShape(
                    topStart = AppDimens.regularSpacing,
                    topEnd = AppDimens.regularSpacing
                )
            )
            .background(Color.White),
        verticalArrangement = Arrangement.Center,
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        Row(
            modifier = Modifier
                .padding(horizontal = AppDimens.mediumSpacing)
                .fillMaxWidth(),
            verticalAlignment = Alignment.CenterVertically
        ) {
            // onValueChange updates only local state, so the number label follows the drag live.
            // The brush size is pushed only in onValueChangeFinished, for example after dragging
            // to 0.42 and releasing.
            Slider(
                value = sliderValue,
                onValueChange = { newValue ->
                    sliderValue = newValue
                },
                modifier = Modifier.weight(1f),
                onValueChangeFinished = {
                    onBrushSizeChanged(sliderValue)
                },
                colors = SliderDefaults.colors(
                    activeTrackColor = Color(0xFFD1D1D6),
                    inactiveTrackColor = Color(0xFFD1D1D6)
                )
            )
            HSpacing()
            // Shows the value as a whole percentage: 0.42 * 100 gives 42, and toInt truncates, so
            // 0.427 also shows 42.
            Text(
                text = (sliderValue * 100).toInt().toString(),
                style = AppTextStyle.typography.body2,
            )
        }
        // The fixed aspect ratio sets the row's height from its width, and each square swatch
        // fills that height.
        LazyRow(
            modifier = Modifier.aspectRatio(6.696429f),
            contentPadding = PaddingValues(
                start = AppDimens.regularSpacing,
                top = 0.dp,
                end = AppDimens.regularSpacing,
                bottom = 0.dp
            ),
            horizontalArrangement = Arrangement.spacedBy(AppDimens.tinySpacing)
        ) {
            // The selected color gets a blue border around an inset inner square. That branch has
            // no clickable, so tapping the current color sends nothing again.
            items(colors) { color ->
                if (color == selectedColor) {
                    Box(
                        modifier = Modifier
                            .aspectRatio(1f)
                            .clip(RoundedCornerShape(10.dp))
                            .border(2.dp, Color(0xFF007AFF), RoundedCornerShape(10.dp))
                            .padding(5.dp),
                        contentAlignment = Alignment.Center
                    ) {
                        Box(
                            modifier = Modifier
                                .aspectRatio(1f)
                                .clip(RoundedCornerShape(10.dp))
                                .background(color),
                        )
                    }
                } else {
                    // Tapping an unselected swatch updates the local selection first, which moves
                    // the border on the next recomposition. It then reports the color so the
                    // parent can set the brush.
                    Box(
                        modifier = Modifier
                            .aspectRatio(1f)
                            .clip(RoundedCornerShape(10.dp))
                            .background(color)
                            .clickable {
                                selectedColor = color
                                onBrushColorChanged(color)
                            },
                    )
                }
            }
        }
    }
}
