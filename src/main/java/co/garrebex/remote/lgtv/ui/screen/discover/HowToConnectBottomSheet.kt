/*
 * Builds a full-screen modal bottom sheet that explains how to connect, with a header holding a
 * close button and a title, then an illustration and two instruction paragraphs. The caller owns
 * the ModalBottomSheetState and decides when the sheet shows. The close button only calls onClose,
 * so hiding the sheet is left to that callback. Each paragraph's string resource goes through
 * highlightTextParam, which colors its matching fragment green. Vertical gaps are fractions of the
 * screen height, so the layout stretches on taller screens.
 */
package co.garrebex.remote.lgtv.ui.screen.discover

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.navigationBarsPadding
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.statusBarsPadding
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material.ExperimentalMaterialApi
import androidx.compose.material.ModalBottomSheetLayout
import androidx.compose.material.ModalBottomSheetState
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalConfiguration
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.AnnotatedString
import androidx.compose.ui.text.SpanStyle
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.Font
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.withStyle
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import co.garrebex.remote.lgtv.R
import co.garrebex.remote.lgtv.ui.theme.AppTextStyle
import co.garrebex.remote.lgtv.widget.clickableSingle

@OptIn(ExperimentalMaterialApi::class)
@Composable
fun HowToConnectBottomSheet(
    sheetState: ModalBottomSheetState,
    onClose: () -> Unit
) {
    val configuration = LocalConfiguration.current
    // screenHeightDp is an Int in dp that the fractions below scale. On an 800 dp screen, the
    // image gets 800 * 0.064 = 51.2 dp above it, and the paragraphs get 800 * 0.05 = 40 dp above
    // and between them.
    val screenHeight = configuration.screenHeightDp

    // The fragment resource must appear exactly as written inside the full paragraph string. If it
    // does not, highlightTextParam returns the paragraph with no color, so translations of both
    // strings have to keep them matching.
    val textColored1 = stringResource(R.string.how_to_connect_1_param)
    val highlightMessage =
        highlightTextParam(
            stringResource(id = R.string.how_to_connect_1),
            textColored1,
            Color(0xFF35CD96)
        )

    val textColored2 = stringResource(R.string.how_to_connect_2_param)
    val highlightMessage2 =
        highlightTextParam(
            stringResource(id = R.string.how_to_connect_2),
            textColored2,
            Color(0xFF35CD96)
        )

    // The trailing content lambda is empty, so the sheet has nothing of its own behind it. The
    // status and navigation bar padding inside keeps the content clear of the system bars while
    // the sheet fills the screen.
    ModalBottomSheetLayout(
        modifier = Modifier.fillMaxSize(),
        sheetContent = {
            Column(
                modifier = Modifier
                    .statusBarsPadding()
                    .fillMaxSize()
                    .navigationBarsPadding(),
                horizontalAlignment = Alignment.CenterHorizontally
            ) {
                // This Box overlaps the close button at the start edge and the title aligned to
                // the center of the full width, so the title stays centered no matter how wide the
                // button area is.
                Box(
                    modifier = Modifier
                        .padding(top = 20.dp)
                        .fillMaxWidth()
                ) {
                    // The clip comes before the click modifier, so anything that modifier draws is
                    // held inside the 32 dp circle drawn by the background.
                    Box(
                        modifier = Modifier
                            .padding(vertical = 6.dp)
                            .padding(start = 22.dp)
                            .size(32.dp)
                            .background(Color(0xFF1B1C1D), CircleShape)
                            .clip(CircleShape)
                            .clickableSingle { onClose() },
                        contentAlignment = Alignment.Center
                    ) {
                        Image(
                            painter = painterResource(id = R.drawable.ic_close),
                            contentDescription = null,
                            modifier = Modifier
                                .size(20.dp),
                            contentScale = ContentScale.Fit,
                            colorFilter = ColorFilter.tint(Color.White)
                        )
                    }
                    Text(
                        text = stringResource(R.string.how_to_connect),
                        modifier = Modifier.align(Alignment.Center),
                        style = AppTextStyle.typography.h6.copy(color = Color.White)
                    )
                }
                Image(
                    painter = painterResource(id = R.drawable.img_how_to_connect),
                    contentDescription = null,
                    modifier = Modifier
                        .padding(top = (screenHeight * 0.064f).dp)
                        .size(180.dp),
                    contentScale = ContentScale.Fit
                )

                // spacedBy uses the same 5% of screen height as the top padding, so the gap
                // between the two paragraphs equals the gap above them.
                Column(
                    modifier = Modifier
                        .padding(top = (screenHeight * 0.05f).dp)
                        .padding(horizontal = 24.dp),
                    verticalArrangement = Arrangement.spacedBy((screenHeight * 0.05f).dp)
                ) {

                    // Both paragraphs share this style. The SpanStyle from highlightTextParam
                    // overrides only the color of the highlighted part, leaving size, weight and
                    // font as set here.
                    Text(
                        text = highlightMessage,
                        style = TextStyle(
                            color = Color.White,
                            fontSize = 16.sp,
                            fontWeight = FontWeight.SemiBold,
                            fontFamily = FontFamily(Font(R.font.sf_compact_semibold)),
                            lineHeight = 19.2.sp
                        )
                    )
                    Text(
                        text = highlightMessage2,
                        style = TextStyle(
                            color = Color.White,
                            fontSize = 16.sp,
                            fontWeight = FontWeight.SemiBold,
                            fontFamily = FontFamily(Font(R.font.sf_compact_semibold)),
                            lineHeight = 19.2.sp
                        )
                    )
                }
            }
        },
        sheetState = sheetState,
        sheetBackgroundColor = Color.Black
    ) { }
}

// Colors the first occurrence of param inside text; returns text unstyled when param is absent.
fun highlightTextParam(
    text: String,
    param: String,
    highlightColor: Color = Color.Unspecified
): AnnotatedString {
    // Example: for text "Open Settings now" and param "Settings", indexOf gives 5 and endIndex is
    // 13. The result is "Open " plain, "Settings" colored, and " now" plain.
    val builder = AnnotatedString.Builder()
    // indexOf finds only the first match, so any later occurrences of param stay unstyled.
    val startIndex = text.indexOf(param)
    if (startIndex != -1) {
        val endIndex = startIndex + param.length
        builder.append(text.substring(0, startIndex))
        // withStyle pushes the span, runs the block and then pops it, so only the appended slice
        // carries the color. The default Color.Unspecified leaves that slice with the inherited
        // text color.
        builder.withStyle(style = SpanStyle(color = highlightColor)) {
            append(text.substring(startIndex, endIndex))
        }
        // When param ends the text, substring(endIndex) is empty and adds nothing.
        builder.append(text.substring(endIndex))
    } else {
        builder.append(text)
    }
    return builder.toAnnotatedString()
}
