/*
 * Shows a modal bottom sheet listing local audio, either as a grid of album cards or as a list of
 * tracks, and reports taps through the caller's callbacks. ListAudioBottom picks which list to
 * show from isShowAlbum and which lists are non-empty, and draws each album with ItemAlbum and
 * each track with ItemAudio. One coroutine scope, remembered by ListAudioBottom, hides the sheet
 * in three places: from the toolbar action, after a track tap, and in the lambda handed to
 * BaseBottomSheet. An album tap does not hide the sheet.
 */
package co.garrebex.remote.lgtv.ui.screen.cast.medialocal.audio

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.material.ExperimentalMaterialApi
import androidx.compose.material.ModalBottomSheetState
import androidx.compose.material.Scaffold
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import co.garrebex.remote.lgtv.R
import co.garrebex.remote.lgtv.base.BaseBottomSheet
import co.garrebex.remote.lgtv.data.model.media.Album
import co.garrebex.remote.lgtv.data.model.media.LocalMedia
import co.garrebex.remote.lgtv.ui.screen.cast.medialocal.view.ToolBarCast
import co.garrebex.remote.lgtv.ui.theme.AppTextStyle
import co.garrebex.remote.lgtv.ui.theme.Color6FF
import co.garrebex.remote.lgtv.ui.theme.Color86B
import co.garrebex.remote.lgtv.ui.theme.ColorB95
import co.garrebex.remote.lgtv.util.LoadThumbnailAudioFromUrl
import co.garrebex.remote.lgtv.widget.clickableSingle
import co.garrebex.remote.lgtv.widget.gridItems
import kotlinx.coroutines.launch

/**
 * One album card: a square cover, the album name, and a song count whose wording depends on the
 * device language.
 */
@Composable
fun ItemAlbum(
    onAlbumClick: (Album) -> Unit,
    album: Album
) {
    // Reads the locale list from the current configuration so the plural rule can check the
    // language.
    val currentLocale = LocalContext.current.resources.configuration.locales
    // Only the first locale's language code is used, and it is compared with "en" below.
    val language = currentLocale[0].language
    Column(
        modifier = Modifier
            .padding(10.dp)
            .clickableSingle {
                // Each tap hands this card's album to the caller.
                onAlbumClick.invoke(album)
            },
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        // The cover loads from the album's string cover, with the default audio drawable as
        // placeholder, and aspectRatio(1f) makes it as tall as the card is wide.
        LoadThumbnailAudioFromUrl(
            album.stringCover,
            modifier = Modifier
                .fillMaxWidth()
                .aspectRatio(1f),
            placeholder = R.drawable.audio_default
        )
        // Long names are cut to two lines and end with an ellipsis.
        Text(
            text = album.name,
            maxLines = 2,
            overflow = TextOverflow.Ellipsis,
            modifier = Modifier
                .padding(vertical = 8.dp),
            style = AppTextStyle.typography.subtitle1.copy(
                color = Color86B,
                fontSize = 16.sp
            )

        )
        // English gets a plural "s" when there is more than one song
        Text(
            text = album.countMedia.toString() + " " + stringResource(R.string.song) + (if (((album.countMedia ?: 0) > 1) && language == "en") "s" else ""),
            modifier = Modifier,
            maxLines = 2,
            overflow = TextOverflow.Ellipsis,
            style = AppTextStyle.typography.caption.copy(
                color = ColorB95,
                fontSize = 12.sp
            ),
        )
    }
}

@OptIn(ExperimentalMaterialApi::class)
@Composable
fun ListAudioBottom(
    modalBottomSheetState: ModalBottomSheetState,
    listMusic: List<LocalMedia>?,
    listAlbum: List<Album>? = null,
    isShowAlbum: Boolean,
    onAlbumClick: (Album) -> Unit,
    onMusicClick: (Int, LocalMedia) -> Unit,
) {
    // The scope survives recomposition, and it is needed because hide() is a suspend call and
    // cannot run directly in click lambdas.
    val scope = rememberCoroutineScope()
    BaseBottomSheet(
        sheetState = modalBottomSheetState,
        sheetContent = {
            Scaffold(
                modifier = Modifier
                    .fillMaxSize(),
                topBar = {
                    Row(
                        modifier = Modifier.fillMaxWidth(),
                        verticalAlignment = Alignment.Bottom
                    ) {
                        // With isShowAlbum the title is the album string. Otherwise it is the
                        // music string with a leading space. The toolbar's trailing action hides
                        // the sheet.
                        ToolBarCast(
                            title = if (isShowAlbum) stringResource(R.string.album) else " " + stringResource(R.string.music)
                        ) {
                            scope.launch {
                                modalBottomSheetState.hide()
                            }
                        }
                    }
                },
                backgroundColor = Color6FF
            ) { padding ->
                if (!listAlbum.isNullOrEmpty() && isShowAlbum) {
                    // This branch runs only when listAlbum is non-null, non-empty and isShowAlbum
                    // is true. If those fail and listMusic is also null or empty, the body shows
                    // nothing.
                    LazyColumn(
                        modifier = Modifier.padding(10.dp),
                    ) {
                        // Passes the album count and 3 to gridItems, and each position is drawn as
                        // an ItemAlbum.
                        gridItems(listAlbum.size, 3) { pos ->
                            ItemAlbum(onAlbumClick, listAlbum[pos])
                        }
                    }
                } else if (!listMusic.isNullOrEmpty()) {
                    LazyColumn(
                        modifier = Modifier
                            .padding(20.dp),
                    ) {
                        // Keys are the index as a string, so an item's key follows its position,
                        // not which track it is.
                        items(listMusic.size, key = { it.toString() }) { index ->
                            val media = listMusic[index]
                            // The caller receives the row index along with the media that
                            // ItemAudio passes back.
                            ItemAudio(media) {
                                onMusicClick.invoke(index, it)
                                scope.launch {
                                    // The sheet closes after each track choice.
                                    modalBottomSheetState.hide()
                                }
                            }
                        }
                    }
                }
            }
        }
    ) {
        // The lambda handed to BaseBottomSheet also just hides the sheet.
        scope.launch {
            modalBottomSheetState.hide()
        }
    }
}
