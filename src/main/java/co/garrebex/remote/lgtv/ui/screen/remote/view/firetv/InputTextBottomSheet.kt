/*
 * Shows a modal bottom sheet with a single text field and streams what the user types to the
 * caller one character at a time through onText. The remembered onTextChanged state holds the
 * field's full text. Each new value is compared with it to spot added characters, and it is
 * cleared whenever the sheet becomes visible. The close icon, the check icon and the sheet's
 * dismiss callback all hide the sheet through the same remembered coroutine scope.
 */
package co.garrebex.remote.lgtv.ui.screen.remote.view.firetv

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.text.KeyboardActions
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.material.ExperimentalMaterialApi
import androidx.compose.material.Icon
import androidx.compose.material.ModalBottomSheetState
import androidx.compose.material.Scaffold
import androidx.compose.material.Text
import androidx.compose.material.TextField
import androidx.compose.material.TextFieldDefaults
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Alignment
import androidx.compose.ui.ExperimentalComposeUiApi
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalFocusManager
import androidx.compose.ui.platform.LocalSoftwareKeyboardController
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import co.garrebex.remote.lgtv.R
import co.garrebex.remote.lgtv.base.BaseBottomSheet
import co.garrebex.remote.lgtv.ui.theme.AppTextStyle
import co.garrebex.remote.lgtv.ui.theme.Color6FF
import co.garrebex.remote.lgtv.ui.theme.ColorTransparent
import co.garrebex.remote.lgtv.ui.theme.ColorWhite
import co.garrebex.remote.lgtv.widget.clickableSingle
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

/**
 * Composable sheet content driven by a caller-owned ModalBottomSheetState. onText receives
 * single-character strings only, and never the whole text.
 */
@OptIn(ExperimentalMaterialApi::class, ExperimentalComposeUiApi::class)
@Composable
fun InputTextBottomSheet(
    modalBottomSheetState: ModalBottomSheetState,
    onText: (String) -> Unit
) {
    // The scope is tied to this composition, and it is needed because ModalBottomSheetState.hide
    // is a suspending call that click handlers cannot make directly.
    val coroutineScope = rememberCoroutineScope()
    val onTextChanged = remember { mutableStateOf("") }

    // Keying on isVisible reruns the effect on every show or hide. Only the change to visible
    // clears the text, so each opening starts from "" and the first keystroke counts as growth.
    LaunchedEffect(key1 = modalBottomSheetState.isVisible) {
        if (modalBottomSheetState.isVisible) onTextChanged.value = ""
    }

    // These are read here because the click and IME callbacks below run outside composition, where
    // CompositionLocals cannot be read.
    val keyboardController = LocalSoftwareKeyboardController.current
    val focusManager = LocalFocusManager.current

    BaseBottomSheet(sheetState = modalBottomSheetState, sheetContent = {
        Scaffold(
            modifier = Modifier
                .fillMaxSize()
                .background(ColorWhite),
            topBar = {
                Row(
                    modifier = Modifier
                        .fillMaxWidth()
                        .padding(horizontal = 20.dp, vertical = 20.dp),
                    verticalAlignment = Alignment.CenterVertically,
                    horizontalArrangement = Arrangement.SpaceBetween
                ) {
                    // The close icon clears focus and then hides the sheet. It sends nothing,
                    // because typed characters were already forwarded.
                    Icon(
                        painter = painterResource(id = R.drawable.ic_close),
                        contentDescription = "ic_close",
                        modifier = Modifier
                            .size(20.dp)
                            .clickableSingle {
                                // Clearing focus first takes focus off the text field before the
                                // sheet slides away.
                                focusManager.clearFocus()
                                coroutineScope.launch(Dispatchers.IO) {
                                    modalBottomSheetState.hide()
                                }
                            },
                        tint = ColorWhite,
                    )

                    Text(
                        modifier = Modifier.weight(1f),
                        text = "Keyboard",
                        textAlign = TextAlign.Center,
                        style = AppTextStyle.typography.h1.copy(color = ColorWhite, fontSize = 24.sp),
                    )

                    // The check icon does exactly what the close icon does: it clears focus and
                    // hides the sheet, without sending any text.
                    Icon(
                        painter = painterResource(id = R.drawable.ic_check),
                        contentDescription = "ic_check",
                        modifier = Modifier
                            .size(20.dp)
                            .clickableSingle {
                                focusManager.clearFocus()
                                coroutineScope.launch(Dispatchers.IO) {
                                    modalBottomSheetState.hide()
                                }
                            },
                        tint = ColorWhite,
                    )
                }
            },
            backgroundColor = Color6FF
        ) { padding ->
            Box(modifier = Modifier.padding(padding)) {
                // Deleting text, or replacing a selection with text of the same length, sends
                // nothing to onText. Only the stored state changes.
                TextField(
                    value = onTextChanged.value,
                    // Only the newly typed last character is forwarded when the text grows
                    onValueChange = remember(onTextChanged, onText) {
                        { it: String ->
                            if (it.length > onTextChanged.value.length) {
                                // Example: going from "ab" to "abc" sends "c". Pasting "xyz" into
                                // an empty field sends only "z". Inserting "q" in the middle of
                                // "abc" sends "c", because the last character of the whole string
                                // is taken, not the inserted one.
                                onText(it.last().toString())
                            }
                            // The new text is stored after the comparison so that the next edit is
                            // measured against it. Storing it first would make the growth check
                            // always fail.
                            onTextChanged.value = it
                        }
                    },
                    modifier = Modifier
                        .fillMaxWidth()
                        .background(ColorTransparent),
                    textStyle = AppTextStyle.typography.caption.copy(fontSize = 16.sp),
                    placeholder = { Text(text = "Enter text") },
                    keyboardOptions = KeyboardOptions.Default,
                    keyboardActions = KeyboardActions(onDone = {
                        keyboardController?.hide()
                        focusManager.clearFocus()
                    }),
                    colors = TextFieldDefaults.textFieldColors(
                        textColor = ColorWhite,
                        backgroundColor = ColorTransparent,
                        focusedIndicatorColor = ColorTransparent,
                        placeholderColor = ColorWhite
                    )
                )
            }
        }
    }) {
        // This trailing lambda is handed to BaseBottomSheet and hides the sheet in the remembered
        // scope. Unlike the icons, it does not clear focus.
        coroutineScope.launch {
            modalBottomSheetState.hide()
        }
    }
}
