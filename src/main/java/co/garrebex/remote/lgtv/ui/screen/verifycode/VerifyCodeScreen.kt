/*
 * Draws a PIN entry screen with a heading, a hint line and a row of character boxes driven by one
 * text field. VerifyCodeScreen keeps the typed code in remembered local state and passes it down
 * to DecoratedTextField. DecoratedTextField accepts an edit only if it fits the box count, and
 * reports each accepted string back through onValueChange. The boxes are drawn from the value
 * parameter, so the display changes only when the caller stores the reported string and recomposes
 * with it.
 */
package co.garrebex.remote.lgtv.ui.screen.verifycode

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.text.BasicTextField
import androidx.compose.foundation.text.KeyboardActions
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.text.input.KeyboardType
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.lifecycle.viewmodel.compose.viewModel
import androidx.navigation.NavHostController
import co.garrebex.remote.lgtv.ui.theme.AppTextStyle
import co.garrebex.remote.lgtv.ui.theme.Color131
import co.garrebex.remote.lgtv.ui.theme.Color6FF
import co.garrebex.remote.lgtv.ui.theme.ColorWhite

/**
 * Gives the text field a custom look: length fixed-size boxes in a row, each showing the character
 * of value at its index. The Row is sized to (boxWidth + 8dp) * length, e.g. (40 + 8) * 6 = 288dp.
 * The boxes and their spacedBy gaps use only 6 * 40 + 5 * 8 = 280dp of that width.
 */
@Composable
fun DecoratedTextField(
    value: String,
    length: Int,
    modifier: Modifier = Modifier,
    boxWidth: Dp = 40.dp,
    boxHeight: Dp = 54.dp,
    enabled: Boolean = true,
    keyboardOptions: KeyboardOptions = KeyboardOptions(
        keyboardType = KeyboardType.Number
    ),
    keyboardActions: KeyboardActions = KeyboardActions(),
    onValueChange: (String) -> Unit
) {
    // The same spacing sets both the gap in spacedBy and the width added per box in the Row's
    // size.
    val spaceBetweenBoxes = 8.dp
    val shape = RoundedCornerShape(8.dp)
    BasicTextField(
        value = value,
        onValueChange = {
            // ignore input longer than the number of boxes
            if (it.length <= length) {
                // Rejected input triggers no callback, so value keeps its old text. For example,
                // with length 6 a seven-digit paste leaves the field unchanged rather than
                // truncated.
                onValueChange(it)
            }
        },
        modifier = modifier,
        enabled = enabled,
        readOnly = false,
        keyboardOptions = keyboardOptions,
        keyboardActions = keyboardActions,
        singleLine = true,
        decorationBox = { innerTextField ->
            Row(
                modifier = Modifier.size(
                    width = (boxWidth + spaceBetweenBoxes) * length,
                    height = boxHeight
                ),
                horizontalArrangement = Arrangement.spacedBy(spaceBetweenBoxes),
                verticalAlignment = Alignment.Top,
            ) {
                // one box per character
                repeat(length) { index ->
                    Box(
                        modifier = Modifier
                            .size(boxWidth, boxHeight)
                            .clip(shape)
                            .background(Color131, shape),
                        contentAlignment = Alignment.Center,
                    ) {
                        // Indexes past the end of value give an empty box. For example, value "12"
                        // with length 6 fills boxes 0 and 1 and leaves boxes 2 to 5 blank.
                        val char = value.getOrNull(index)?.toString() ?: ""

                        Text(
                            text = char,
                            textAlign = TextAlign.Center,
                            style = AppTextStyle.typography.h1
                                .copy(
                                    color = ColorWhite,
                                    fontSize = 24.sp
                                )
                        )
                    }
                }
            }
        }
    )
}

@Composable
fun VerifyCodeScreen(navHostController: NavHostController, model: VerifyCodeViewModel = viewModel()) {

    // The code lives in composition state, not in the view model. It persists across
    // recompositions but starts again from an empty string whenever the screen re-enters
    // composition.
    val code = remember { mutableStateOf("") }

    Column(
        modifier = Modifier
            .fillMaxSize()
            .background(Color6FF)
            .padding(start = 60.dp, end = 60.dp, top = 160.dp),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        Text(
            text = "Enter PIN",
            modifier = Modifier.padding(bottom = 16.dp),
            style = AppTextStyle.typography.h1
                .copy(
                    color = ColorWhite,
                    fontSize = 24.sp
                )
        )

        Text(
            text = "Look for the four digits displayed on your smart TV",
            textAlign = TextAlign.Center,
            style = AppTextStyle.typography.caption
                .copy(
                    color = ColorWhite.copy(alpha = 0.6f),
                    fontSize = 16.sp
                )
        )

        // Length 6 caps accepted input at six characters. Storing each reported string in code is
        // what redraws the boxes, since DecoratedTextField shows only the value it is given.
        DecoratedTextField(
            value = code.value,
            length = 6,
            modifier = Modifier.padding(top = 48.dp),
            onValueChange = {
                code.value = it
            })

    }

}
