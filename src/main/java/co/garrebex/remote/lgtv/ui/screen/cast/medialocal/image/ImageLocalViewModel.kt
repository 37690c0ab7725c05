/*
 * Loads the device's images and albums and groups the images by album. It keeps the album list,
 * the shown images, the current album and the image being cast in one state object, and sends a
 * chosen image to the TV. Actions enter through processAction, which turns them into events or
 * further actions; onEventTriggered is where this class calls setState. FetchGetImages has to run
 * first, because SelectAlbum, ShowCastImagePosition and the next and previous actions read
 * mapAlbums, images and indexImage, which it fills. Casting builds a URL from the image's content
 * URI with KtorSever and passes it to connectSDKUseCase with the name, extension and URI.
 */
package co.garrebex.remote.lgtv.ui.screen.cast.medialocal.image

import android.content.Context
import androidx.lifecycle.viewModelScope
import co.garrebex.remote.lgtv.base.BaseViewModel
import co.garrebex.remote.lgtv.data.model.media.Album
import co.garrebex.remote.lgtv.data.model.media.LocalMedia
import co.garrebex.remote.lgtv.data.model.media.createAlbumAllPhoto
import co.garrebex.remote.lgtv.domain.usecase.ConnectSDKUseCase
import co.garrebex.remote.lgtv.util.MediaLocal
import co.garrebex.remote.lgtv.util.file.FileUtil
import co.garrebex.remote.lgtv.util.server.KtorSever
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.flow.zip
import kotlinx.coroutines.launch
import timber.log.Timber
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject

@HiltViewModel
class ImageLocalViewModel @Inject constructor(
    val connectSDKUseCase: ConnectSDKUseCase,
) : BaseViewModel<ImageLocalState, ImageLocalEvent, ImageLocalAction>() {

    companion object {
        private const val TAG = "MediaLocalViewModel"
    }

    /**
     * Builds a URL for the image with KtorSever from its content URI, then asks connectSDKUseCase
     * to cast it with a file name and extension read from the same URI. Both ShowCastImage and
     * ShowCastImagePosition come through here.
     */
    private fun createServerPathImage(image: LocalMedia, context: Context) {
        val url = KtorSever.getUrlImageFromUri(context, image.contentUri)
        connectSDKUseCase.castPhoto(
            name = FileUtil.nameFromUri(context, image.contentUri),
            extMineType = FileUtil.getExt(image.contentUri, context),
            contentUri = image.contentUri,
            url = url
        )
        Timber.tag(TAG)
        Timber.e("error")
    }

    private fun getAlbum(context: Context) {
        // zip pairs an album list with an image list from the two MediaLocal flows, and collect()
        // drives it. When the image list is empty nothing is posted, so no state changes and no
        // album is selected.
        viewModelScope.launch(Dispatchers.IO) {
            MediaLocal.getImageAlbums(context).zip(
                MediaLocal.getAllImages(context)
            ) { albums, images ->
                if (images.isNotEmpty()) {
                    postEvent(ImageLocalEvent.UpdateImages(images))
                    // Groups images by idOfAlbum and keeps their query order. For example, images
                    // a, b and c with album ids 5, 7 and 5 give {5: [a, c], 7: [b]}.
                    val mapGroup: MutableMap<Long, MutableList<LocalMedia>> = mutableMapOf()
                    images.forEach { image ->
                        val id = image.idOfAlbum
                        val keyAlbumId =
                            mapGroup[id] ?: mutableListOf<LocalMedia>().also { mapGroup[id] = it }
                        keyAlbumId.add(image)
                    }
                    // Copies each group into a new list, so the map sent to state does not share
                    // lists with mapGroup.
                    val currentAlbum = mapGroup.mapValues {
                        it.value.toMutableList()
                    }.toMutableMap()
                    // countMedia stays null for an album that has no grouped images. The cover is
                    // set from the album's first image only when it has one.
                    albums.forEach {
                        val medias = currentAlbum[it.id]
                        it.countMedia = medias?.size
                        if (!medias.isNullOrEmpty()) {
                            it.uriCover = medias[0].contentUri
                        }
                    }
                    // The "all photos" album goes first and is keyed by album id 0
                    val allPhotoAlbum = createAlbumAllPhoto(context, images[0].contentUri, images.size)
                    // Inserting at index 0 changes the list from getImageAlbums itself, so the
                    // "all photos" entry heads the list that is posted next.
                    albums.add(index = 0, element = allPhotoAlbum)
                    // Key 0 maps to every image unless a real album already uses id 0, in which
                    // case that album's own group stays under 0.
                    if (!currentAlbum.containsKey(0L)) {
                        currentAlbum[0L] = images.toMutableList()
                    }
                    postEvent(ImageLocalEvent.UpdateAlbumsImage(albums))
                    postEvent(ImageLocalEvent.UpdateMapAlbumImages(currentAlbum))
                    // SelectAlbum looks up the album's images in state.mapAlbums, which is filled
                    // from the map event posted just before.
                    postAction(ImageLocalAction.SelectAlbum(allPhotoAlbum))
                }
            }.collect()
        }
    }

    override fun initState() = ImageLocalState()

    override fun onEventTriggered(event: ImageLocalEvent) {
        when (event) {
            is ImageLocalEvent.UpdateLoading -> {

            }

            is ImageLocalEvent.UpdateAlbumsImage -> {
                // Copies the albums into a new ArrayList so the state holds its own list.
                val albums: ArrayList<Album> = arrayListOf<Album>().also {
                    it.addAll(event.albums)
                }
                setState(viewState.value.copy(albums = albums))
            }

            is ImageLocalEvent.UpdateImages -> {
                setState(viewState.value.copy(images = event.images))
            }

            is ImageLocalEvent.UpdateMapAlbumImages -> {
                setState(viewState.value.copy(mapAlbums = event.mapAlbums))
            }

            is ImageLocalEvent.UpdateShowAlbum -> {
                setState(viewState.value.copy(isShowAlbum = event.isShowAlbum))
            }

            is ImageLocalEvent.UpdateAlbumCurrent -> {
                setState(viewState.value.copy(albumCurrent = event.albumCurrent))
            }

            is ImageLocalEvent.UpdateShowCastImage -> {
                setState(
                    viewState.value.copy(
                        isCast = event.isCast
                    )
                )
            }

            is ImageLocalEvent.UpdateImageCurrent -> {
                // With 4 images, index 2 gives enableNext true (3 > 2), while index 3 gives false.
                // enablePrevious is true only for an index above 0, and both flags are off when
                // the image or index is null.
                if (event.image == null || event.indexImage == null) {
                    setState(viewState.value.copy(enableNext = false, enablePrevious = false))
                } else {
                    setState(
                        viewState.value.copy(
                            enableNext = viewState.value.images != null &&
                                ((viewState.value.images!!.size - 1) > event.indexImage),
                            enablePrevious = event.indexImage > 0
                        )
                    )
                }
                // This second setState copies the state written by the first, so the flags and the
                // current image are both kept.
                setState(
                    viewState.value.copy(
                        imageCurrent = event.image,
                        indexImage = event.indexImage
                    )
                )
            }
        }
    }

    override fun processAction(action: ImageLocalAction) {
        when (action) {
            is ImageLocalAction.FetchGetImages -> {
                getAlbum(action.context)
            }

            is ImageLocalAction.ShowListAlbum -> {
                postEvent(ImageLocalEvent.UpdateShowAlbum(action.isShow))
            }

            is ImageLocalAction.SelectAlbum -> {
                // If the album has no entry in mapAlbums, the shown images stay as they were. The
                // album list is still hidden and the album still becomes current.
                val mapAlbums = viewState.value.mapAlbums
                mapAlbums[action.album.id]?.let {
                    postEvent(ImageLocalEvent.UpdateImages(it))
                }
                postEvent(ImageLocalEvent.UpdateShowAlbum(false))
                postEvent(ImageLocalEvent.UpdateAlbumCurrent(action.album))
            }

            is ImageLocalAction.ShowCastImage -> {
                // The image is sent to the TV only when both image and context are given. The
                // viewer still opens and the current image updates either way, and a null image or
                // index turns off next and previous.
                if (action.isCast) {
                    if (action.image != null && action.context != null) {
                        createServerPathImage(action.image, action.context)
                    }
                    postEvent(ImageLocalEvent.UpdateShowCastImage(true))
                    postEvent(ImageLocalEvent.UpdateImageCurrent(action.image, action.imageIndex))
                } else {
                    postEvent(ImageLocalEvent.UpdateShowCastImage(false))
                }
            }

            is ImageLocalAction.ShowCastImagePosition -> {
                // A null index or context closes the viewer and clears the current image. An index
                // outside the current images does the same: with 4 images, index 4 finds no image.
                if (action.indexImage == null || action.context == null) {
                    postEvent(ImageLocalEvent.UpdateShowCastImage(false))
                    postEvent(ImageLocalEvent.UpdateImageCurrent(null, null))
                } else {
                    val image = viewState.value.images?.getOrNull(action.indexImage)
                    if (image != null) {
                        createServerPathImage(
                            image,
                            action.context
                        )
                        postEvent(ImageLocalEvent.UpdateImageCurrent(image, action.indexImage))
                    } else {
                        postEvent(ImageLocalEvent.UpdateShowCastImage(false))
                        postEvent(ImageLocalEvent.UpdateImageCurrent(null, null))
                    }
                }
            }

            is ImageLocalAction.ReOpenCastImage -> {
                postEvent(ImageLocalEvent.UpdateShowCastImage(true))
            }

            is ImageLocalAction.CloseMedia -> {
                // Posts ClearCast, which resets the viewer through ShowCastImagePosition, and then
                // closes media on the TV connection.
                postAction(ImageLocalAction.ClearCast)
                connectSDKUseCase.closeMedia()
            }

            ImageLocalAction.ClearCast -> {
                // Passing null for both context and index takes the null branch of
                // ShowCastImagePosition.
                postAction(ImageLocalAction.ShowCastImagePosition(null, null))
            }

            is ImageLocalAction.NextMedia -> {
                // Moves one past indexImage without checking the end here. From index 3 of 4
                // images, index 4 reaches ShowCastImagePosition, which closes the viewer.
                val index = viewState.value.indexImage
                val erroString = if (index == null) null else index + 1
                if (erroString != null)
                    postAction(ImageLocalAction.ShowCastImagePosition(action.context, erroString))
            }

            is ImageLocalAction.PreviousMedia -> {
                // Unlike NextMedia, stepping back from index 0 returns without posting anything,
                // so the viewer stays on the first image.
                val index = viewState.value.indexImage
                val erroString = if (index == null) null else index - 1
                if (erroString == null || erroString < 0)
                    return
                postAction(ImageLocalAction.ShowCastImagePosition(action.context, erroString))
            }
        }
    }
}
