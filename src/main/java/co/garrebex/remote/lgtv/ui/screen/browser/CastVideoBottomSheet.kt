/*
 * Shows a modal bottom sheet that lists cast candidates, each row with a thumbnail, title, URL and
 * resolution, and tapping a row passes that media and its list position back to the caller.
 * CastVideoBottomSheet builds the sheet, a header with a close icon, and the list. ItemVideoCast
 * draws one row and forwards its click. The caller owns the sheet state, and this code only ever
 * hides the sheet.
 */
package co.garrebex.remote.lgtv.ui.screen.browser

import android.annotation.SuppressLint
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.ExperimentalMaterialApi
import androidx.compose.material.Icon
import androidx.compose.material.ModalBottomSheetLayout
import androidx.compose.material.ModalBottomSheetState
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import co.garrebex.remote.lgtv.R
import co.garrebex.remote.lgtv.data.model.media.LocalMedia
import co.garrebex.remote.lgtv.ui.theme.AppTextStyle
import co.garrebex.remote.lgtv.ui.theme.Color6FF
import co.garrebex.remote.lgtv.ui.theme.Color86B
import co.garrebex.remote.lgtv.ui.theme.ColorB95
import co.garrebex.remote.lgtv.ui.theme.ColorC67
import co.garrebex.remote.lgtv.util.LoadImageFromUrl
import co.garrebex.remote.lgtv.widget.clickableSingle
import kotlinx.coroutines.launch

/**
 * The sheet state's isVisible is read directly during composition to choose the sheet content,
 * which is the read this lint check flags.
 */
@SuppressLint("FrequentlyChangedStateReadInComposition")
@Composable
@OptIn(ExperimentalMaterialApi::class)
fun CastVideoBottomSheet(
    modalBottomSheetState: ModalBottomSheetState,
    castList: List<LocalMedia>,
    onLocalMedia: (LocalMedia, Int) -> Unit
) {
    // hide() is a suspend function and click handlers are not coroutines, so closing goes through
    // this scope, which is cancelled when the composable leaves composition.
    val scope = rememberCoroutineScope()

    val cornerRadius = 16.dp
    // Only the top corners are rounded, and the same shape is used for sheetShape, clip and
    // background so their outlines match.
    val shape = RoundedCornerShape(topStart = cornerRadius, topEnd = cornerRadius)

    ModalBottomSheetLayout(
        sheetState = modalBottomSheetState,
        sheetShape = shape,
        sheetBackgroundColor = Color6FF,
        sheetContent = {
            if (modalBottomSheetState.isVisible) {
                // fillMaxHeight(0.5f) takes half of the incoming maximum height, so the list
                // scrolls inside that half rather than growing the sheet.
                Column(
                    modifier = Modifier
                        .clip(shape)
                        .fillMaxWidth()
                        .fillMaxHeight(0.5f)
                        .background(Color6FF, shape)
                        .padding(20.dp),
                    horizontalAlignment = Alignment.CenterHorizontally
                ) {
                    // The title is centred across the full width while the close icon is pinned to
                    // the end, so the title stays centred whatever the icon's size.
                    Box(
                        modifier = Modifier
                            .fillMaxWidth(1.0f)
                    ) {
                        Text(
                            text = "Cast link",
                            style = AppTextStyle.typography.subtitle1.copy(
                                color = Color86B,
                                fontSize = 20.sp
                            ),
                            modifier = Modifier.align(Alignment.Center)
                        )

                        Icon(
                            painter = painterResource(id = R.drawable.ic_close),
                            contentDescription = "close",
                            modifier = Modifier
                                .size(24.dp)
                                .clickableSingle {
                                    scope.launch {
                                        modalBottomSheetState.hide()
                                    }
                                }
                                .align(Alignment.CenterEnd),
                            tint = Color86B
                        )
                    }
                    // With an empty list only the header is drawn, with no LazyColumn and no
                    // placeholder text.
                    if (castList.isNotEmpty()) {
                        LazyColumn(
                            modifier = Modifier
                                .padding(top = 20.dp)
                                .fillMaxWidth()
                        )
                        {
                            // Keys are the index as a string, so they follow positions, not media:
                            // with three items the keys are "0", "1" and "2", whatever each item
                            // holds.
                            items(castList.size, key = { it.toString() }) {
                                val localMedia = castList[it]
                                // The row callback's parameter shadows the outer localMedia, and
                                // the captured index it is sent with it, so the caller gets both
                                // the media and its position.
                                ItemVideoCast(localMedia, onLocalMedia = { localMedia ->
                                    onLocalMedia.invoke(localMedia, it)
                                })
                            }
                            item {
                            }
                        }
                    }
                }
            } else {
                // While the sheet is hidden, its content shrinks to a 1dp spacer, so the list is
                // only built while the sheet is visible.
                Spacer(modifier = Modifier.height(1.dp))
            }
        }
    ) {
        // The layout's main content is an empty full-width row 1dp high, so what shows on screen
        // is the sheet itself.
        Row(
            modifier = Modifier
                .fillMaxWidth(1f)
                .height(1.dp),
        ) {
        }
    }


}

@Composable
private fun ItemVideoCast(localMedia: LocalMedia, onLocalMedia: (LocalMedia) -> Unit) {
    // videoInfo may be null: the thumbnail URL is then passed as null and each text falls back to
    // an empty string through orEmpty.
    val videoInfo = localMedia.videoInfo

    Row(
        modifier = Modifier
            .padding(vertical = 12.dp)
            .clickableSingle(
                onClick = {
                    onLocalMedia(localMedia)
                }
            ),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        // The thumbnail is a fixed 120 by 60 dp box with 12 dp rounded corners, so every row's
        // image is the same size.
        LoadImageFromUrl(url = videoInfo?.thumbnail,
            modifier = Modifier
                .clip(RoundedCornerShape(12.dp))
                .height(60.dp)
                .width(120.dp))
        // weight(1f) gives the text column all the width left after the thumbnail and padding, so
        // long text is cut with an ellipsis instead of pushing the row wider.
        Column(
            modifier = Modifier
                .padding(start = 12.dp)
                .weight(1f)) {
            // The title may wrap to two lines; the URL and resolution below it are held to one
            // line each.
            Text(text = videoInfo?.title.orEmpty(),
                style = AppTextStyle.typography.caption.copy(
                    color = Color86B,
                    fontSize = 16.sp
                ),
                maxLines = 2,
                overflow = TextOverflow.Ellipsis)

            Text(
                text = videoInfo?.url.orEmpty(),
                style = AppTextStyle.typography.caption.copy(
                    color = ColorB95,
                    fontSize = 12.sp
                ),
                maxLines = 1,
                overflow = TextOverflow.Ellipsis)

            Text(
                text = videoInfo?.resolution.orEmpty(),
                style = AppTextStyle.typography.caption.copy(
                    color = ColorC67,
                    fontSize = 16.sp
                ),
                maxLines = 1,
                overflow = TextOverflow.Ellipsis)
        }
    }
}
