/*
 * Shows a modal bottom sheet where the user types a numeric PIN and submits it. The entered code
 * is held in remembered state, and the form is drawn only while the passed sheet state reports it
 * is visible. The current text goes to onVerifyCode from either the keyboard Send action or the
 * check icon, and the close icon calls onClose. The caller drives showing and hiding through the
 * ModalBottomSheetState, which this function never changes itself. While the sheet is hidden the
 * code is reset, so each opening starts empty.
 */
package co.garrebex.remote.lgtv.ui.screen.discover.dialog

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.imePadding
import androidx.compose.foundation.layout.navigationBarsPadding
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.text.KeyboardActions
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.material.ExperimentalMaterialApi
import androidx.compose.material.Icon
import androidx.compose.material.ModalBottomSheetLayout
import androidx.compose.material.ModalBottomSheetState
import androidx.compose.material.OutlinedTextField
import androidx.compose.material.Text
import androidx.compose.material.TextFieldDefaults
import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.input.ImeAction
import androidx.compose.ui.text.input.KeyboardType
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import co.garrebex.remote.lgtv.R
import co.garrebex.remote.lgtv.ui.theme.AppTextStyle
import co.garrebex.remote.lgtv.ui.theme.Color131
import co.garrebex.remote.lgtv.ui.theme.Color6FF
import co.garrebex.remote.lgtv.ui.theme.ColorWhite
import co.garrebex.remote.lgtv.widget.clickableSingle

/**
 * The caller owns modalBottomSheetState and must hide the sheet in response to the callbacks,
 * since neither submission nor the close icon dismisses it here.
 */
@OptIn(ExperimentalMaterialApi::class)
@Composable
fun VerifyCodeBottomSheet(
    modalBottomSheetState: ModalBottomSheetState,
    onVerifyCode: (String) -> Unit,
    onClose: () -> Unit
) {
    // Kept in remember so the typed code survives recomposition while the sheet stays open. It is
    // emptied only by the hidden branch below, and no length or digit check is applied before it
    // is passed on.
    val code = remember { mutableStateOf("") }
    // content is empty, so this layout draws nothing behind the sheet itself.
    // navigationBarsPadding and imePadding keep the sheet clear of the navigation bar and the soft
    // keyboard.
    ModalBottomSheetLayout(
        modifier = Modifier
            .navigationBarsPadding()
            .imePadding(),
        sheetState = modalBottomSheetState,
        sheetBackgroundColor = Color6FF,
        sheetContent = {
            if (modalBottomSheetState.isVisible) {
                // Box stacks the Column and the Row in the same space. The Row has no offset, so
                // the close and check icons sit at the top edge, inside the Column's 160 dp top
                // padding.
                Box(modifier = Modifier) {
                    Column(
                        modifier = Modifier
                            .fillMaxWidth()
                            .padding(top = 160.dp),
                        horizontalAlignment = Alignment.CenterHorizontally
                    ) {
                        Text(
                            stringResource(R.string.enter_pin),
                            modifier = Modifier.padding(bottom = 16.dp),
                            style = AppTextStyle.typography.h1.copy(
                                color = ColorWhite,
                                fontSize = 24.sp
                            )
                        )
                        Text(
                            text = stringResource(R.string.enter_pin_description),
                            textAlign = TextAlign.Center,
                            style = AppTextStyle.typography.caption.copy(
                                color = ColorWhite.copy(alpha = 0.6f),
                                fontSize = 16.sp
                            )
                        )
                        // KeyboardType.Number only requests a digit keyboard. onValueChange stores
                        // whatever text arrives without filtering, and singleLine false with
                        // maxLines 5 lets long input wrap. The field keeps its text after Send.
                        OutlinedTextField(
                            value = code.value,
                            onValueChange = { code.value = it },
                            modifier = Modifier
                                .padding(20.dp)
                                .fillMaxWidth(),
                            textStyle = AppTextStyle.typography.subtitle1.copy(fontSize = 14.sp),
                            singleLine = false,
                            maxLines = 5,
                            keyboardOptions = KeyboardOptions(
                                keyboardType = KeyboardType.Number,
                                imeAction = ImeAction.Send
                            ),
                            keyboardActions = KeyboardActions(
                                onSend = {
                                    onVerifyCode(code.value)
                                }
                            ),
                            shape = RoundedCornerShape(8.dp),
                            colors = TextFieldDefaults.outlinedTextFieldColors(
                                textColor = ColorWhite,
                                disabledTextColor = ColorWhite,
                                backgroundColor = Color131,
                                cursorColor = ColorWhite,
                                focusedBorderColor = Color.Transparent,
                                unfocusedBorderColor = Color.Transparent
                            )
                        )
                    }
                    // SpaceBetween pushes the close icon to the start and the check icon to the
                    // end of the full-width row.
                    Row(
                        modifier = Modifier
                            .fillMaxWidth(),
                        horizontalArrangement = Arrangement.SpaceBetween,
                        verticalAlignment = Alignment.CenterVertically
                    ) {
                        Icon(
                            painter = painterResource(id = R.drawable.ic_close),
                            contentDescription = "ic_check",
                            modifier = Modifier
                                .padding(20.dp)
                                .size(28.dp)
                                .clickableSingle {
                                    // Only reports dismissal. The typed code stays until the sheet
                                    // state turns hidden.
                                    onClose()
                                },
                            tint = ColorWhite
                        )
                        Icon(
                            painter = painterResource(id = R.drawable.ic_check),
                            contentDescription = "ic_check",
                            modifier = Modifier
                                .padding(20.dp)
                                .size(28.dp)
                                .clickableSingle {
                                    // Follows the same path as the keyboard Send action, so both
                                    // pass the current text to onVerifyCode unchanged, even when
                                    // it is an empty string.
                                    onVerifyCode(code.value)
                                },
                            tint = Color.Unspecified
                        )
                    }
                }
            } else {
                // While hidden, the sheet renders only this 1 dp Spacer instead of the form, so
                // the text field leaves composition.
                Spacer(modifier = Modifier.height(1.dp))
                // Clear the entered code whenever the sheet is hidden.
                code.value = ""
            }
        },
        content = {}
    )
}
