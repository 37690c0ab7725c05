/*
 * Builds the rating and feedback dialogs with Jetpack Compose. Each dialog is driven by a
 * caller-owned MutableState<Boolean> and renders only while that flag is true. RatingPopUp and
 * FeedbackView close themselves by setting their flag to false. RatingPopUp owns a second flag for
 * feedback and composes FeedbackView inside its own Dialog, so tapping "Sure!" stacks the feedback
 * dialog over the rating one. DialogRatingBasic is a plainer variant that leaves both button
 * actions to the caller, and TextFieldBase is the shared text input used by the feedback form.
 */
package co.garrebex.remote.lgtv.ui.screen.rating.view

import android.util.Log
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Text
import androidx.compose.material.TextField
import androidx.compose.material.TextFieldDefaults
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.input.TextFieldValue
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.compose.ui.window.Dialog
import androidx.navigation.NavController
import co.garrebex.remote.lgtv.R
import co.garrebex.remote.lgtv.ui.theme.AppTextStyle
import co.garrebex.remote.lgtv.ui.theme.Color338
import co.garrebex.remote.lgtv.ui.theme.Color636
import co.garrebex.remote.lgtv.ui.theme.Color7FC
import co.garrebex.remote.lgtv.ui.theme.Color858
import co.garrebex.remote.lgtv.ui.theme.ColorB9A
import co.garrebex.remote.lgtv.ui.theme.ColorCAC
import co.garrebex.remote.lgtv.ui.theme.ColorTransparent
import co.garrebex.remote.lgtv.ui.theme.ColorWhite
import co.garrebex.remote.lgtv.widget.clickableSingle

/**
 * Shows the rating dialog while onShowRating is true. The caller owns that flag, and only the "No,
 * thanks" button clears it. Because the feedback dialog is composed inside this one, clearing the
 * flag also removes any open feedback dialog.
 */
@Composable
fun RatingPopUp(
    onShowRating: MutableState<Boolean>
) {
    // State created below is remembered only inside this branch, so it leaves composition once the
    // flag turns false. Reopening the popup therefore starts again with the rating at 4 and the
    // feedback dialog hidden.
    if (onShowRating.value) {
        var onShowFeedback = remember {
            mutableStateOf(false)
        }
        // Holds the star count for the interactive row, starting at 4. It is handed to the enabled
        // StarCustom as a MutableState.
        val ratingService = remember {
            mutableStateOf(4)
        }
        // A dismiss request (back press or a tap outside) assigns true to a flag that is already
        // true, so the dialog stays open until one of its buttons closes it.
        Dialog(onDismissRequest = {
            onShowRating.value = true
        }) {
            // Modifier order matters here: the first padding sets the 24dp side margin outside the
            // dialog, then the rounded background is drawn, then the inner padding spaces the
            // content. Reordering these would move the background edges.
            Column(
                modifier = Modifier
                    .padding(horizontal = 24.dp)
                    .background(
                        color = Color636,
                        shape = RoundedCornerShape(24.dp)
                    )
                    .padding(horizontal = 25.dp, vertical = 12.dp),
                verticalArrangement = Arrangement.Center,
                horizontalAlignment = Alignment.Start
            ) {
                Image(
                    painter = painterResource(R.drawable.img_rating),
                    contentDescription = ""
                )
                Text(
                    text = "You are Amazing!",
                    style = AppTextStyle.typography.h3.copy(
                        fontSize = 19.sp,
                        color = ColorWhite
                    ),
                    modifier = Modifier.padding(top = 16.dp, bottom = 4.dp)
                )
                Text(
                    text = "1Mind leaving us a 5-stars review?",
                    style = AppTextStyle.typography.caption.copy(
                        color = ColorB9A,
                        fontWeight = FontWeight(400)
                    )
                )
                Row(
                    modifier = Modifier
                        .fillMaxWidth()
                        .padding(vertical = 24.dp),
                    horizontalArrangement = Arrangement.Center
                ) {
                    // Full row of empty stars drawn underneath the selectable rating
                    Box {
                        // This row gets a new state holding 5 on every recomposition rather than a
                        // remembered one, so nothing it stores is kept between recompositions. It
                        // is also passed enabled = false.
                        StarCustom(
                            value = mutableStateOf(5),
                            enabled = false,
                            dimension = 40f,
                            spacingInDp = 8f,
                            painter = painterResource(R.drawable.ic_rating_blackstar),
                            activeColor = Color858,
                            inactiveColor = ColorWhite
                        )
                        // This row is composed after the first StarCustom inside the same Box, so
                        // it is painted on top of it at the same position. Both rows use a 40f
                        // dimension and 8f spacing so their stars line up. Its inactiveColor is
                        // ColorTransparent, so wherever it paints with that color the row
                        // underneath stays visible.
                        StarCustom(
                            value = ratingService,
                            enabled = true,
                            dimension = 40f,
                            spacingInDp = 8f,
                            painter = painterResource(R.drawable.ic_rating_yellowstar),
                            activeColor = Color338,
                            inactiveColor = ColorTransparent
                        )
                    }
                }
                // "Sure!" only raises the feedback flag. onShowRating stays true, so the rating
                // dialog remains behind the feedback dialog, and the selected star value is not
                // read here.
                Box(
                    modifier = Modifier
                        .fillMaxWidth()
                        .background(Color7FC, RoundedCornerShape(12.dp))
                        .clickableSingle {
                            onShowFeedback.value = true
                        }
                        .padding(
                            vertical = 8.dp
                        ),
                    contentAlignment = Alignment.Center
                ) {
                    Text(
                        text = "Sure!",
                        style = AppTextStyle.typography.body1.copy(
                            color = ColorWhite,
                            fontWeight = FontWeight.SemiBold
                        )
                    )
                }

                // "No, thanks" clears the caller's flag. FeedbackView is composed inside this
                // Dialog, so it disappears along with it.
                Box(
                    modifier = Modifier
                        .padding(top = 8.dp)
                        .fillMaxWidth()
                        .background(ColorTransparent)
                        .clickableSingle {
                            onShowRating.value = false
                        }
                        .padding(
                            vertical = 8.dp
                        ),
                    contentAlignment = Alignment.Center
                ) {
                    Text(
                        text = "No, thanks",
                        style = AppTextStyle.typography.body1.copy(
                            color = ColorWhite.copy(alpha = 0.5F),
                            fontWeight = FontWeight.SemiBold
                        )
                    )
                }
            }

            // This sits in the rating Dialog's content after the Column, so when onShowFeedback is
            // true its own Dialog window opens on top of the rating dialog.
            FeedbackView(
                onShowFeedback = onShowFeedback
            )
        }
    }
}

/**
 * Shows the feedback form while onShowFeedback is true. The flag belongs to RatingPopUp, and only
 * Cancel sets it back to false.
 */
@Composable
fun FeedbackView(
    onShowFeedback: MutableState<Boolean>
) {
    if (onShowFeedback.value) {
        // Both text fields keep their TextFieldValue inside this branch, so closing and reopening
        // the form starts again with empty fields.
        var textFieldFeedback = remember {
            mutableStateOf(TextFieldValue(""))
        }

        var textFieldEmail = remember {
            mutableStateOf(TextFieldValue(""))
        }

        // "Done" runs only this lambda, which writes a debug log entry. The dialog stays open and
        // the two field values are not read.
        val onTabSure = {
            Log.d("Feedback", "click sure")
        }

        // As in RatingPopUp, a dismiss request reassigns true, so a back press or an outside tap
        // leaves the form open.
        Dialog(onDismissRequest = {
            onShowFeedback.value = true
        }) {
            Column(
                modifier = Modifier
                    .padding(horizontal = 24.dp)
                    .background(
                        color = Color636,
                        shape = RoundedCornerShape(24.dp)
                    )
                    .padding(
                        horizontal = 25.dp,
                        vertical = 12.dp
                    ),
                verticalArrangement = Arrangement.Center,
                horizontalAlignment = Alignment.Start
            ) {
                Image(
                    painter = painterResource(R.drawable.img_feedback),
                    contentDescription = "",
                )
                Text(
                    text = "To help us best serve you and others, we appreciate for your feedback!",
                    style = AppTextStyle.typography.h3.copy(
                        fontSize = 16.sp,
                        color = ColorWhite,
                    ),
                    textAlign = TextAlign.Center,
                    modifier = Modifier
                        .fillMaxWidth()
                        .padding(
                            top = 16.dp,
                            bottom = 4.dp
                        )
                )
                // This is the feedback input, showing up to 7 lines, with heightIn giving it a
                // minimum height of 100dp. Its translucent rounded background comes from this
                // modifier, because TextFieldBase makes the field's own background transparent.
                TextFieldBase(
                    valueText = textFieldFeedback,
                    text = "Give your feedback here...",
                    maxLines = 7,
                    modifier = Modifier
                        .padding(vertical = 12.dp)
                        .heightIn(100.dp)
                        .background(ColorCAC.copy(alpha = 0.25F), RoundedCornerShape(8.dp)),
                )
                // The email input is limited to one line. No padding is set here, so the gap above
                // it comes from the 12dp vertical padding on the feedback field.
                TextFieldBase(
                    valueText = textFieldEmail,
                    text = "Your Email",
                    maxLines = 1,
                    modifier = Modifier
                        .background(ColorCAC.copy(alpha = 0.25F), RoundedCornerShape(8.dp))
                )
                // The top padding is applied before the background, so it separates the button
                // from the email field. The vertical padding after clickableSingle lies inside the
                // clickable area, so that space is also tappable.
                Box(
                    modifier = Modifier
                        .fillMaxWidth()
                        .padding(top = 8.dp)
                        .background(Color7FC, RoundedCornerShape(12.dp))
                        .clickableSingle {
                            onTabSure()
                        }
                        .padding(
                            vertical = 8.dp
                        ),
                    contentAlignment = Alignment.Center
                ) {
                    Text(
                        text = "Done",
                        style = AppTextStyle.typography.body1.copy(
                            color = ColorWhite,
                            fontWeight = FontWeight.SemiBold
                        )
                    )
                }

                Box(
                    modifier = Modifier
                        .padding(top = 8.dp)
                        .fillMaxWidth()
                        .background(ColorTransparent)
                        .clickableSingle {
                            onShowFeedback.value = false
                        }
                        .padding(
                            vertical = 8.dp
                        ),
                    contentAlignment = Alignment.Center
                ) {
                    Text(
                        text = "Cancel",
                        style = AppTextStyle.typography.body1.copy(
                            color = ColorWhite.copy(alpha = 0.5F),
                            fontWeight = FontWeight.SemiBold
                        )
                    )
                }
            }
        }
    }
}

/**
 * This uses the same dialog frame as RatingPopUp but has no image, stars or feedback form. The
 * caller decides what "Sure!" and "No, thanks" do through tabSure and tabCancel. This function
 * never sets onShowRating to false, and a dismiss request keeps it true, so one of the callbacks
 * must clear it for the dialog to close.
 */
@Composable
fun DialogRatingBasic(
    onShowRating: MutableState<Boolean>,
    navController: NavController,
    tabCancel: () -> Unit,
    tabSure: () -> Unit
) {
    if (onShowRating.value) {
        Dialog(onDismissRequest = {
            onShowRating.value = true
        }) {
            Column(
                modifier = Modifier
                    .padding(horizontal = 10.dp)
                    .background(
                        color = Color636,
                        shape = RoundedCornerShape(24.dp)
                    )
                    .padding(horizontal = 20.dp, vertical = 12.dp),
                verticalArrangement = Arrangement.Center,
                horizontalAlignment = Alignment.Start
            ) {
                Text(
                    text = "Mind leaving us a 5-stars review?",
                    style = AppTextStyle.typography.caption.copy(
                        fontSize = 16.sp,
                        fontWeight = FontWeight(400),
                        color = ColorB9A
                    )
                )

                // The 20dp top padding comes before the background and offsets the button below
                // the question text. The 16dp vertical padding comes after clickableSingle, so it
                // enlarges the tappable area and makes this button taller than "No, thanks".
                Box(
                    modifier = Modifier
                        .padding(top = 20.dp)
                        .fillMaxWidth()
                        .background(Color7FC, RoundedCornerShape(12.dp))
                        .clickableSingle {
                            tabSure()
                        }
                        .padding(
                            vertical = 16.dp
                        ),
                    contentAlignment = Alignment.Center
                ) {
                    Text(
                        text = "Sure!",
                        style = AppTextStyle.typography.body1.copy(
                            color = ColorWhite,
                            fontWeight = FontWeight.SemiBold
                        )
                    )
                }

                Box(
                    modifier = Modifier
                        .padding(top = 8.dp)
                        .fillMaxWidth()
                        .background(ColorTransparent)
                        .clickableSingle {
                            tabCancel()
                        }
                        .padding(
                            vertical = 8.dp
                        ),
                    contentAlignment = Alignment.Center
                ) {
                    Text(
                        text = "No, thanks",
                        style = AppTextStyle.typography.body1.copy(
                            color = ColorWhite.copy(alpha = 0.5F),
                            fontWeight = FontWeight.SemiBold
                        ),
                    )
                }
            }
        }
    }
}

/**
 * Wraps a Material TextField whose state is hoisted to the caller through valueText. Each edit is
 * written back in onValueChange, and without that write the typed text would not appear. The
 * placeholder shows text only while the field is empty, styled at 14sp in half-opacity white.
 */
@Composable
fun TextFieldBase(
    valueText: MutableState<TextFieldValue>,
    text: String,
    maxLines: Int,
    modifier: Modifier
) {
    // The indicator lines and the field's own background are all transparent, so any visible box
    // comes only from the caller's modifier. color6 tints the cursor and color8 sets the typed
    // text to half-opacity white.
    val color1 = ColorTransparent
    val color2 = ColorTransparent
    val color3 = ColorTransparent
    val color4 = ColorTransparent
    val color6 = ColorCAC.copy(alpha = 0.25F)
    val color8 = ColorWhite.copy(alpha = 0.5F)

    val colors = TextFieldDefaults.textFieldColors(
        textColor = color8,
        backgroundColor = color4,
        cursorColor = color6,
        focusedIndicatorColor = color3,
        unfocusedIndicatorColor = color2,
        disabledIndicatorColor = color1
    )

    // maxLines is passed straight through, so the feedback form gets 7 and the email field gets 1.
    TextField(
        value = valueText.value,
        onValueChange = {
            valueText.value = it
        },
        modifier = modifier,
        placeholder = {
            Text(
                text = text,
                style = AppTextStyle.typography.body1.copy(
                    fontSize = 14.sp,
                    color = ColorWhite.copy(alpha = 0.5F)
                ),
            )
        },
        maxLines = maxLines,
        colors = colors
    )
}
