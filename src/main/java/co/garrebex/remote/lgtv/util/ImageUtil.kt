/*
 * Draws images in Compose through Coil from a local Uri, a URL string, a video Uri or a resource
 * id. Most of these composables rebuild an ImageRequest on every recomposition, store it in a
 * remembered state holder and hand it to AsyncImage with a painter made from the placeholder
 * resource. LoadThumbnailVideo and LoadImageFromTrustUrl instead build their own ImageLoader on
 * each pass. The loader for LoadImageFromTrustUrl comes from initUntrustImageLoader, which sets up
 * an OkHttp client with its own trust manager, a 10 MiB disk cache and an optional placeholder
 * drawable.
 */
package co.garrebex.remote.lgtv.util

import androidx.compose.ui.layout.ContentScale

import android.content.Context
import android.graphics.drawable.Drawable
import android.net.Uri

import androidx.compose.foundation.Image
import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.draw.clip
import androidx.compose.ui.platform.LocalContext
import androidx.core.content.ContextCompat

import co.garrebex.remote.lgtv.R

import androidx.compose.ui.Modifier

import androidx.compose.ui.graphics.RectangleShape
import androidx.compose.ui.graphics.Shape

import coil.ImageLoader
import coil.compose.AsyncImage
import coil.compose.AsyncImagePainter
import coil.compose.rememberAsyncImagePainter
import coil.request.CachePolicy
import coil.request.ImageRequest

import java.security.SecureRandom
import java.security.cert.X509Certificate

import javax.net.ssl.SSLContext
import javax.net.ssl.TrustManager
import javax.net.ssl.X509TrustManager

import okhttp3.Cache
import okhttp3.OkHttpClient

@Composable
fun LoadImageFromUri(
    modifier: Modifier = Modifier,
    uri: Uri? = null,
    shape: Shape = RectangleShape,
    placeholder: Int = R.color.ColorTransparent,
    contentScale: ContentScale = ContentScale.Crop,
) {
    // This painter is built from the resource id and is passed to AsyncImage as both the
    // placeholder painter and the error painter.
    val painter = rememberAsyncImagePainter(placeholder)
    // The holder survives recomposition, but the assignment below overwrites it on every pass, so
    // it always holds the request for the current uri.
    val imagePath = remember { mutableStateOf<ImageRequest?>(null) }
    val photo = LocalContext.current.applicationContext
    // The placeholder resource is used for both the placeholder and the error image
    imagePath.value = ImageRequest.Builder(photo)
        .data(uri)
        .placeholder(placeholder)
        .error(placeholder)
        .memoryCacheKey(uri?.path)
        .build()
    // Clipping is chained after the caller's modifier, so the shape cuts the image inside whatever
    // size and padding the caller set.
    val paddingModifier = modifier.clip(shape)
    // The memory cache key is uri?.path, so Uris that differ only in scheme or authority share one
    // entry. The positional arguments are the model, no content description, the modifier, the
    // placeholder painter and the error painter.
    AsyncImage(
        imagePath.value, null, paddingModifier, painter, painter,
        onSuccess = { },
        onError = { },
        contentScale = contentScale
    )
}

@Composable
fun LoadImageFromUrl(url: String? = null, modifier: Modifier = Modifier) {
    // Uses the default image loader with no placeholder or error image, so nothing is drawn while
    // loading or after a failure.
    val painter = rememberAsyncImagePainter(url)
    Image(
        painter = painter,
        contentDescription = "An image",
        modifier = modifier,
        contentScale = ContentScale.Crop
    )
}

@Composable
fun LoadThumbnailVideo(uri: Uri, modifier: Modifier) {
    val imageView = LocalContext.current
    // The decoded frame comes from the video decoder factory of coil-video, which the build does
    // not declare yet; without it the request ends in an error and nothing is drawn.
    val imageLoader = ImageLoader.Builder(imageView)
        .crossfade(100)
        // Enable both cache policies
        .diskCachePolicy(CachePolicy.ENABLED)
        .memoryCachePolicy(CachePolicy.ENABLED)
        .respectCacheHeaders(false)
        .build()
    // Because the loader is built in the composable body, each recomposition passes a new instance
    // here. Setting respectCacheHeaders(false) keeps disk entries even when the server's cache
    // headers say not to.
    Image(
        painter = rememberAsyncImagePainter(uri, imageLoader),
        contentDescription = uri.path,
        modifier = modifier,
        contentScale = ContentScale.Crop
    )
}

@Composable
fun LoadImageFromTrustUrl(url: String? = null, modifier: Modifier = Modifier, resDefault: Int = 0) {
    val imageView = LocalContext.current
    // A new loader, OkHttp client and Cache over the same cacheDir are created every time this
    // composable recomposes.
    val imageLoader: ImageLoader = initUntrustImageLoader(imageView, resDefault)
    // A failure is only printed, and the painter is left without an image.
    val onError: (AsyncImagePainter.State.Error) -> Unit = { it.result.throwable.printStackTrace() }
    // Fit here only shapes how Coil sizes the request; the Image below still draws with Crop.
    val painter = rememberAsyncImagePainter(
        url, imageLoader,
        onState = { state -> if (state is AsyncImagePainter.State.Error) onError(state) },
        contentScale = ContentScale.Fit
    )
    Image(
        painter = painter,
        contentDescription = url,
        modifier = modifier,
        contentScale = ContentScale.Crop
    )
}

@Composable
fun LoadThumbnailAudioFromUrl(
    url: String? = null,
    modifier: Modifier = Modifier,
    shape: Shape = RectangleShape,
    placeholder: Int = R.color.ColorTransparent,
    contentScale: ContentScale = ContentScale.Crop,
) {
    val painter = rememberAsyncImagePainter(placeholder)
    val imagePath = remember { mutableStateOf<ImageRequest?>(null) }
    val photo = LocalContext.current.applicationContext
    // This matches LoadImageFromUri except that the memory cache key is the full url string, with
    // null when url is null.
    imagePath.value = ImageRequest.Builder(photo)
        .data(url)
        .placeholder(placeholder)
        .error(placeholder)
        .memoryCacheKey(url)
        .build()
    val paddingModifier = modifier.clip(shape)
    AsyncImage(
        imagePath.value, null, paddingModifier, painter, painter,
        onSuccess = { },
        onError = { },
        contentScale = contentScale
    )
}

@Composable
fun ImageFromUrl(
    url: String? = null,
    modifier: Modifier = Modifier,
    placeholder: Int = R.color.ColorTransparent,
    contentScale: ContentScale = ContentScale.Crop,
    error: Int = R.color.ColorTransparent,
) {
    val painter = rememberAsyncImagePainter(placeholder)
    val imagePath = remember { mutableStateOf<ImageRequest?>(null) }
    // This composition context is used only by the request built inside onError.
    val context = LocalContext.current
    val photo = LocalContext.current.applicationContext
    imagePath.value = ImageRequest.Builder(photo)
        .data(url)
        .placeholder(placeholder)
        .error(error)
        .memoryCacheKey(url)
        .build()
    AsyncImage(
        imagePath.value, null, modifier, painter, painter,
        onSuccess = { },
        onError = {
            // On failure, request the error resource instead
            imagePath.value = ImageRequest.Builder(context)
                .data(error)
                .memoryCacheKey(url)
                .build()
        },
        contentScale = contentScale
    )
}

/**
 * Builds a loader whose TLS checks return without throwing and whose hostname verifier accepts any
 * host, so the handshake completes whatever certificate the server presents.
 */
private fun initUntrustImageLoader(imageView: Context, resDefault: Int): ImageLoader {
    val trustAll = arrayOf<TrustManager>(object : X509TrustManager {
        override fun checkClientTrusted(
            chain: Array<X509Certificate>, authType: String
        ) {
        }

        override fun checkServerTrusted(
            chain: Array<X509Certificate>, authType: String
        ) {
        }

        override fun getAcceptedIssuers(): Array<X509Certificate> = arrayOf()
    })

    // Passing null key managers means the client offers no certificate of its own.
    val sslContext = SSLContext.getInstance("SSL").apply {
        init(null, trustAll, SecureRandom())
    }

    // The disk cache holds up to 10 × 1024 × 1024 = 10,485,760 bytes in the root of the app's
    // cacheDir.
    val cache = Cache(imageView.cacheDir, 10L * 1024 * 1024)

    val okHttpClient = OkHttpClient.Builder()
        .sslSocketFactory(sslContext.socketFactory, trustAll[0] as X509TrustManager)
        .hostnameVerifier { _, _ -> true } // Disables hostname verification
        .cache(cache) // Enables caching
        .build()

    val builder = ImageLoader.Builder(imageView)
    builder.okHttpClient(okHttpClient)  // Custom HTTP client with caching enabled
    // A resDefault of 0 means no placeholder is set. Any other id is resolved here, and the !!
    // throws if ContextCompat returns null. mutate() gives this loader its own copy of the
    // drawable's state.
    if (resDefault != 0) {
        val drawable: Drawable = ContextCompat.getDrawable(imageView.applicationContext, resDefault)!!
        builder.placeholder(drawable.mutate())  // Default image used as placeholder
    }
    builder.respectCacheHeaders(false)
    val imageLoader = builder.build()

    return imageLoader
}
