/*
 * Composables here draw the playback control rows for casting local media: an audio row with
 * shuffle, previous, play/pause, next and repeat, and an image row with auto-play, previous,
 * play/pause, next and an optional volume button. The caller passes in all flags and callbacks,
 * and these functions only turn them into icons, tints and click handlers. Each control gets
 * weight(1f), so the slots in a row share the width equally. Active toggles and enabled buttons
 * are tinted ColorC67, and inactive ones are tinted Color86B. Both rows use ButtonPlay for the
 * play/pause slot when playback state is present, and the image row also reads
 * ActionMediaViewModel's viewState to decide whether the volume slot is shown.
 */
package co.garrebex.remote.lgtv.ui.screen.cast.medialocal.mediaaction

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.hilt.navigation.compose.hiltViewModel
import co.garrebex.fluttv.community.Community
import co.garrebex.remote.lgtv.R
import co.garrebex.remote.lgtv.ui.screen.cast.medialocal.audio.ReplayAudio
import co.garrebex.remote.lgtv.ui.theme.AppTextStyle
import co.garrebex.remote.lgtv.ui.theme.Color86B
import co.garrebex.remote.lgtv.ui.theme.ColorC67
import co.garrebex.remote.lgtv.widget.clickableSingle

/**
 * This is declared on RowScope so it can call weight(1f) and take an equal slot like its
 * neighbours. The pause icon appears only when isFinish is not true and isPlaying is true. Every
 * other combination, including nulls, shows the play icon.
 */
@Composable
fun RowScope.ButtonPlay(stateInfo: Community.StateInfo?, onPlay: () -> Unit) {
    Icon(
        painter = painterResource(
            id =
            if (stateInfo != null) {
                // Comparing with != true treats a null isFinish as not finished. For example,
                // isFinish = null and isPlaying = true gives the pause icon.
                if (stateInfo.isFinish != true) {
                    // Comparing with == true treats a null isPlaying as paused, so the play icon
                    // is shown.
                    if (stateInfo.isPlaying == true) {
                        R.drawable.ic_pause
                    } else {
                        R.drawable.ic_play_audio
                    }
                } else {
                    // A finished item shows play even if isPlaying is still true.
                    R.drawable.ic_play_audio
                }
            } else {
                R.drawable.ic_play_audio
            }
        ),
        contentDescription = "ic_play_audio",
        modifier = Modifier
            .size(24.dp)
            .weight(1f)
            .clickableSingle {
                // The same onPlay runs whichever icon is shown, so the caller has to decide from
                // its own state whether the tap means play or pause.
                onPlay()
            },
        tint = ColorC67
    )
}

/**
 * The function holds no state of its own. Every flag comes from the caller and is applied to one
 * of five equally weighted slots.
 */
@Composable
fun UIActionAudioCast(
    modifier: Modifier = Modifier,
    onShuffle: () -> Unit,
    onPrevious: () -> Unit,
    onPlay: () -> Unit,
    onNext: () -> Unit,
    onRotate: () -> Unit,
    replayAudio: ReplayAudio,
    isPreviousEnabled: Boolean,
    isNextEnabled: Boolean,
    isShuffleActive: Boolean,
    stateInfo: Community.StateInfo?,
) {
    Row(
        modifier = modifier
            .fillMaxWidth()
            .padding(vertical = 8.dp),
    ) {
        // Shuffle
        Icon(
            painter = painterResource(id = R.drawable.ic_shuffle),
            contentDescription = "ic_shuffle",
            modifier = Modifier
                .size(24.dp)
                .weight(1f)
                .clickableSingle(onClick = onShuffle),
            tint =
            if (isShuffleActive) {
                ColorC67
            } else {
                Color86B
            }
        )

        // Previous
        Icon(
            painter = painterResource(id = R.drawable.ic_previous),
            contentDescription = "ic_previous",
            modifier = Modifier
                .size(24.dp)
                .weight(1f)
                .clickableSingle(enabled = isPreviousEnabled, onClick = onPrevious),
            tint =
            if (isPreviousEnabled) {
                // The same flag both disables the click through enabled and greys the tint, so how
                // the button looks and how it behaves stay in step.
                ColorC67
            } else {
                Color86B
            },
        )

        // Play/Pause
        if (stateInfo != null) {
            // With state present, the choice between play and pause is left to ButtonPlay.
            ButtonPlay(stateInfo, onPlay)
        } else {
            // Without state, this draws the same play icon, tint and weight that ButtonPlay would
            // choose for missing state.
            Icon(
                painter = painterResource(id = R.drawable.ic_play_audio),
                contentDescription = "ic_play_audio",
                modifier = Modifier
                    .size(24.dp)
                    .weight(1f)
                    .clickableSingle(onClick = onPlay),
                tint = ColorC67
            )
        }

        // Next
        Icon(
            painter = painterResource(id = R.drawable.ic_next),
            contentDescription = "ic_next",
            modifier = Modifier
                .size(24.dp)
                .weight(1f)
                .clickableSingle(enabled = isNextEnabled, onClick = onNext),
            tint =
            if (isNextEnabled) {
                ColorC67
            } else {
                Color86B
            },
        )

        // Replay
        val repeatTintColor = when (replayAudio) {
            // Only NONE greys the repeat icon, and every other mode shows it as active.
            ReplayAudio.NONE -> Color86B
            else -> ColorC67
        }

        // There are three visual results. NONE gives a grey icon with no badge. ONE_SHOT gives an
        // active tint with no badge. Any other mode gives an active tint with a "1" badge over the
        // icon.
        val checkText = if (replayAudio == ReplayAudio.NONE || replayAudio == ReplayAudio.ONE_SHOT) {
            ""
        } else {
            "1"
        }

        // The outer box takes the weighted slot, while the inner 24dp box stays centred in it so
        // the badge text can be centred over the icon.
        Box(
            modifier = Modifier
                .size(24.dp)
                .weight(1f),
        ) {
            Box(
                modifier = Modifier
                    .size(24.dp)
                    .align(Alignment.Center),
            ) {
                // The click handler is attached to the icon itself, not to either box.
                Icon(
                    painter = painterResource(id = R.drawable.ic_rotate),
                    contentDescription = "ic_rotate",
                    modifier = Modifier
                        .size(24.dp)
                        .clickableSingle(onClick = onRotate),
                    tint = repeatTintColor,
                )

                // This check depends on checkText being either empty or "1".
                if (checkText.isNotBlank()) {
                    Text(
                        text = checkText,
                        modifier = Modifier.align(Alignment.Center),
                        style = AppTextStyle.typography.caption.copy(
                            color = ColorC67,
                            fontSize = 12.sp,
                        ),
                    )
                }
            }
        }
    }
}

/**
 * By default the view model is obtained through hiltViewModel. The play and navigation flags come
 * from the caller, while whether volume is available comes from the view model.
 */
@Composable
fun UIActionImageCast(
    onAutoPlay: () -> Unit,
    onPrevious: () -> Unit,
    onPlay: () -> Unit,
    onNext: () -> Unit,
    isPreviousEnabled: Boolean,
    isNextEnabled: Boolean,
    isAutoPlay: Boolean,
    stateInfo: Community.StateInfo?,
    onVolume: (() -> Unit)? = null,
    viewModel: ActionMediaViewModel = hiltViewModel(),
) {
    // collectAsState recomposes the row whenever viewState emits a new value, so the volume slot
    // follows volumeInfo.
    val viewState by viewModel.viewState.collectAsState()
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .padding(vertical = 8.dp),
    ) {
        // Auto play
        Column(
            modifier = Modifier
                .weight(1f)
                .clickableSingle(onClick = onAutoPlay),
            horizontalAlignment = Alignment.CenterHorizontally,
        ) {
            // The tint is computed once so the icon and its label always match.
            val tintAutoPlay = if (isAutoPlay) ColorC67 else Color86B
            Icon(
                painter = painterResource(id = R.drawable.ic_auto_on),
                contentDescription = "auto_play",
                modifier = Modifier.size(24.dp),
                tint = tintAutoPlay,
            )

            // The label adds height to this column only, and the other controls in the row keep
            // their 24dp icons.
            Text(
                text = stringResource(R.string.auto_play),
                style = AppTextStyle.typography.caption.copy(
                    color = tintAutoPlay,
                    fontSize = 10.sp,
                ),
            )
        }

        // Previous
        Icon(
            painter = painterResource(id = R.drawable.ic_previous),
            contentDescription = "ic_previous",
            modifier = Modifier
                .size(24.dp)
                .weight(1f)
                .clickableSingle(enabled = isPreviousEnabled, onClick = onPrevious),
            tint =
            if (isPreviousEnabled) {
                // As in the audio row, the enabled flag sets both clickability and tint.
                ColorC67
            } else {
                Color86B
            },
        )

        // Play/Pause
        if (stateInfo != null) {
            ButtonPlay(stateInfo, onPlay)
        } else {
            // This is the same fallback as in the audio row when there is no playback state.
            Icon(
                painter = painterResource(id = R.drawable.ic_play_audio),
                contentDescription = "ic_play_audio",
                modifier = Modifier
                    .size(24.dp)
                    .weight(1f)
                    .clickableSingle(onClick = onPlay),
                tint = ColorC67
            )
        }

        // Next
        Icon(
            painter = painterResource(id = R.drawable.ic_next),
            contentDescription = "ic_next",
            modifier = Modifier
                .size(24.dp)
                .weight(1f)
                .clickableSingle(enabled = isNextEnabled, onClick = onNext),
            tint =
            if (isNextEnabled) {
                // The next button follows the same pattern of tying the enabled flag to both tint
                // and click.
                ColorC67
            } else {
                Color86B
            },
        )

        // Volume
        if (viewState.volumeInfo != null && onVolume != null) {
            // The volume button needs both a non-null volumeInfo from the view model and an
            // onVolume callback from the caller. If either is missing, the spacer is drawn
            // instead.
            Icon(
                painter = painterResource(id = R.drawable.ic_volume),
                contentDescription = "ic_volume",
                modifier = Modifier
                    .size(24.dp)
                    .weight(1f)
                    .clickableSingle(onClick = onVolume),
                tint = Color86B,
            )
        } else {
            // The spacer keeps the fifth weighted slot, so the other four controls have the same
            // widths whether or not volume is shown.
            Spacer(
                modifier = Modifier
                    .size(24.dp)
                    .weight(1f)
            )
        }
    }
}
