package co.garrebex.remote.lgtv.util

import F3.h_2
import F3.i_2

import H0.k
import androidx.compose.ui.layout.ContentScale

import android.content.Context
import android.graphics.drawable.Drawable
import android.net.Uri

import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.platform.LocalContext

import co.garrebex.remote.lgtv.R

import g7.v0_2

import androidx.compose.ui.Modifier

import r0.M_2
import androidx.compose.ui.graphics.Shape

import u3.f_2

import v3.m_2
import v3.p_2

import w3.t_2

import java.security.SecureRandom
import java.security.cert.X509Certificate

import javax.net.ssl.SSLContext
import javax.net.ssl.TrustManager
import javax.net.ssl.X509TrustManager

import okhttp3.Cache
import okhttp3.OkHttpClient

@Composable
fun LoadImageFromUri(
    modifier: Modifier = k0.ContentScale.b,
    uri: Uri? = null,
    shape: Shape = M_2.a,
    placeholder: Int = R.color.ColorTransparent,
    contentScale: ContentScale = k.a,
) {
    val painter = v3.Modifier.g(placeholder)
    val imagePath = remember { mutableStateOf<i_2?>(null) }
    val photo = LocalContext.current.applicationContext
    // The placeholder resource is used for both the placeholder and the error image
    imagePath.value = h_2(photo).apply {
        c = uri
        b()
        D = placeholder
        E = null
        F = placeholder
        G = null
        g = uri?.path
    }.a()
    val paddingModifier = a.a_2.e(modifier, shape)
    v3.Modifier.b(
        imagePath.value, paddingModifier, painter, painter,
        onSuccess = { },
        onError = { },
        contentScale = contentScale
    )
}

@Composable
fun LoadImageFromUrl(url: String? = null, modifier: Modifier = k0.ContentScale.b) {
    val painter = v3.Modifier.g(url)
    Hd.b_2.J(
        painter = painter,
        contentDescription = "An image",
        modifier = modifier,
        contentScale = k.a
    )
}

@Composable
fun LoadThumbnailVideo(uri: Uri, modifier: Modifier) {
    val imageView = LocalContext.current
    val builder = u3.e_2(imageView)
    // Only a decoder factory is registered; the other component lists stay empty
    val decoderFactories = ArrayList<t_2>()
    decoderFactories.add(t_2())
    builder.d = u3.b_2(
        f3.f_2.Q(ArrayList()),
        f3.f_2.Q(ArrayList()),
        f3.f_2.Q(ArrayList()),
        f3.f_2.Q(ArrayList()),
        f3.f_2.Q(decoderFactories)
    )
    builder.b = F3.c_2.a(builder.b, I3.a_2(100), null, null, null, 32751)
    // Enable both cache policies
    builder.b = F3.c_2.a(builder.b, null, null, null, F3.b_2.ENABLED, 24575)
    builder.b = F3.c_2.a(builder.b, null, null, F3.b_2.ENABLED, null, 28671)
    val options = builder.e
    builder.e = J3.i_2(options.a, options.b, false, options.d, options.e)
    val imageLoader = builder.a()
    Hd.b_2.J(
        painter = v3.Modifier.f(uri, imageLoader),
        contentDescription = uri.path,
        modifier = modifier,
        contentScale = k.a
    )
}

@Composable
fun LoadImageFromTrustUrl(url: String? = null, modifier: Modifier = k0.ContentScale.b, resDefault: Int = 0) {
    val imageView = LocalContext.current
    val imageLoader: f_2 = initUntrustImageLoader(imageView, resDefault)
    val onError: (v3.e_2) -> Unit = { it.b.c.printStackTrace() }
    val painter = v3.Modifier.h(
        p_2(url, v3.Modifier.b, imageLoader),
        m_2.v,
        { state -> if (state is v3.e_2) onError(state) },
        k.b,
        1
    )
    Hd.b_2.J(
        painter = painter,
        contentDescription = url,
        modifier = modifier,
        contentScale = k.a
    )
}

@Composable
fun LoadThumbnailAudioFromUrl(
    url: String? = null,
    modifier: Modifier = k0.ContentScale.b,
    shape: Shape = M_2.a,
    placeholder: Int = R.color.ColorTransparent,
    contentScale: ContentScale = k.a,
) {
    val painter = v3.Modifier.g(placeholder)
    val imagePath = remember { mutableStateOf<i_2?>(null) }
    val photo = LocalContext.current.applicationContext
    imagePath.value = h_2(photo).apply {
        c = url
        b()
        D = placeholder
        E = null
        F = placeholder
        G = null
        g = url
    }.a()
    val paddingModifier = a.a_2.e(modifier, shape)
    v3.Modifier.b(
        imagePath.value, paddingModifier, painter, painter,
        onSuccess = { },
        onError = { },
        contentScale = contentScale
    )
}

@Composable
fun ImageFromUrl(
    url: String? = null,
    modifier: Modifier = k0.ContentScale.b,
    placeholder: Int = R.color.ColorTransparent,
    contentScale: ContentScale = k.a,
    error: Int = R.color.ColorTransparent,
) {
    val painter = v3.Modifier.g(placeholder)
    val imagePath = remember { mutableStateOf<i_2?>(null) }
    val context = LocalContext.current
    val photo = LocalContext.current.applicationContext
    imagePath.value = h_2(photo).apply {
        c = url
        b()
        D = placeholder
        E = null
        F = error
        G = null
        g = url
    }.a()
    v3.Modifier.b(
        imagePath.value, modifier, painter, painter,
        onSuccess = { },
        onError = {
            // On failure, request the error resource instead
            imagePath.value = h_2(context).apply {
                c = error
                g = url
            }.a()
        },
        contentScale = contentScale
    )
}

private fun initUntrustImageLoader(imageView: Context, resDefault: Int): f_2 {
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

    val sslContext = SSLContext.getInstance("SSL").apply {
        init(null, trustAll, SecureRandom())
    }

    val cache = Cache(imageView.cacheDir, 10L * 1024 * 1024)

    val okHttpClient = OkHttpClient.Builder()
        .sslSocketFactory(sslContext.socketFactory, trustAll[0] as X509TrustManager)
        .hostnameVerifier { _, _ -> true } // Disables hostname verification
        .cache(cache) // Enables caching
        .build()

    val builder = u3.e_2(imageView)
    builder.c = hb.f_2(okHttpClient)  // Custom HTTP client with caching enabled
    val drawable: Drawable = v0_2.J(resDefault, builder.a)
    builder.b = F3.c_2.a(builder.b, null, drawable.mutate(), null, null, 32255)  // Default image used as placeholder
    val options = builder.e
    builder.e = J3.i_2(options.a, options.b, false, options.d, options.e)
    val imageLoader = builder.a()

    return imageLoader
}
