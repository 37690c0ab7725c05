/*
 * Lays out the cast-video screen body under the scaffold's top inset. It shows a player control
 * area driven by CastVideoState, then a white rounded panel with a handle bar, a title and, when
 * videos exist, a three-column staggered grid. Every value is read from viewState during
 * composition, so the layout follows state changes. Each player callback and the grid content is a
 * small callable object wrapping the view model, navigation or shared flags. limitCast,
 * navController and limitUsageViewModel go to both the next-button handler and the grid, so both
 * paths share one limit flag.
 */
package co.garrebex.remote.lgtv.ui.screen.cast.mediaonline.castvideo

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.staggeredgrid.LazyVerticalStaggeredGrid
import androidx.compose.foundation.lazy.staggeredgrid.StaggeredGridCells
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.navigation.NavController

import co.garrebex.remote.lgtv.data.limit.usage.LimitUsageViewModel
import co.garrebex.remote.lgtv.ui.theme.AppTextStyle
import co.garrebex.remote.lgtv.ui.theme.Color080
import co.garrebex.remote.lgtv.ui.theme.Color86B
import co.garrebex.remote.lgtv.ui.theme.ColorWhite

import com.yausername.youtubedl_android.mapper.VideoInfo

/**
 * Holds the screen's state and dependencies; the operator invoke lets an instance be called like a
 * content function with the scaffold's padding.
 */
internal class CastVideoPaddingContent(
    private val viewState: State<CastVideoState>,
    private val openVolumeControl: MutableState<Boolean>,
    private val model: CastVideoViewModel,
    private val limitCast: MutableState<Boolean>,
    private val navController: NavController,
    private val limitUsageViewModel: LimitUsageViewModel
) {

    @Composable
    operator fun invoke(paddingValues: PaddingValues) {
        // Only the top inset from paddingValues is applied, plus a fixed extra 20dp; bottom and
        // side insets are not used.
        Column(
            modifier =
                Modifier
                    .padding(top = paddingValues.calculateTopPadding())
                    .fillMaxSize()
                    .padding(top = 20.dp),
            horizontalAlignment = Alignment.Start
        ) {
            val videoInfo: VideoInfo? = viewState.value.mediaCurrent?.videoInfo
            // The thumbnail is null when no media is current or it carries no video info.
            val videoThumb: String? =
                if (viewState.value.mediaCurrent != null && videoInfo != null) {
                    videoInfo.thumbnail
                } else {
                    null
                }

            // The VideoInfo duration is treated as seconds and multiplied by 1000, so 95 becomes
            // 95000 ms; with no media or duration, both position and duration fall back to 0.
            UIVideoCast(
                videoThumb,
                stateInfo = viewState.value.mediaStateInfo,
                positionMilli = viewState.value.mediaSeekingInfo?.position ?: 0L,
                durationMilli =
                    (viewState.value.mediaCurrent?.videoInfo?.duration ?: 0).toLong() * 1000,
                onPlay = CastVideoPauseClick(model),
                onAutoPlay = CastVideoAutoPlayClick(model, viewState),
                onNext = CastVideoNextClick(limitCast, navController, limitUsageViewModel, model),
                onPrevious = CastVideoPreviousClick(model),
                enablePrevious = viewState.value.enablePrevious,
                enableNext = viewState.value.enableNext,
                isAutoPlay = viewState.value.isAutoPlay,
                onVolume = CastVideoVolumeOpen(openVolumeControl),
                onTrackChange = CastVideoSeekChange(model)
            )

            // The panel fills the remaining height, and only its top corners are rounded.
            Column(
                modifier =
                    Modifier
                        .background(
                            color = ColorWhite,
                            shape = RoundedCornerShape(20.dp, 20.dp, 0.dp, 0.dp)
                        )
                        .fillMaxSize()
                        .padding(20.dp),
                horizontalAlignment = Alignment.CenterHorizontally
            ) {
                // A 32x4dp rounded bar drawn as a visual handle; it has no behaviour attached.
                Spacer(
                    modifier =
                        Modifier
                            .width(32.dp)
                            .height(4.dp)
                            .background(Color080, RoundedCornerShape(16.dp))
                )

                Text(
                    modifier = Modifier.padding(vertical = 12.dp),
                    text = "SlideShow",
                    style = AppTextStyle.typography.body1.copy(color = Color86B, fontSize = 16.sp),
                )

                // For an empty list the grid is skipped, leaving only the handle and title.
                if (viewState.value.listVideo.isNotEmpty()) {
                    // Fixed(3) gives three equal columns, filled by CastVideoGridContent with the
                    // same limit and navigation objects the next handler uses.
                    LazyVerticalStaggeredGrid(
                        columns = StaggeredGridCells.Fixed(3),
                        modifier = Modifier.fillMaxWidth(),
                        horizontalArrangement = Arrangement.Center,
                        content = CastVideoGridContent(viewState, limitCast, navController, limitUsageViewModel, model)
                    )
                }
            }
        }
    }
}
