package co.garrebex.fluttv.service.vizio.network

import co.garrebex.fluttv.service.firetvNewAPI.ignoreAllSSLErrors
import okhttp3.OkHttpClient
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory

/**
 * Holds the VizioClient for the TV that configService points at. The TV serves a self-signed
 * certificate, so certificate checks are skipped; the auth token, when known, goes with every
 * call in the TV's AUTH header.
 */
class VizioService {
    /**
     * Assigned only by configService; reading it earlier throws.
     */
    lateinit var vizioClient: VizioClient
        private set

    /**
     * Retrofit rejects a url without a trailing "/". Call again whenever the token changes.
     */
    fun configService(url: String, token: String?) {
        val http = OkHttpClient.Builder()
            .ignoreAllSSLErrors()
            .addInterceptor { chain ->
                val request = chain.request().newBuilder()
                // No token means no AUTH header at all.
                if (token != null) request.header("AUTH", token)
                chain.proceed(request.build())
            }
            .build()
        vizioClient = Retrofit.Builder()
            .baseUrl(url)
            .client(http)
            .addConverterFactory(GsonConverterFactory.create())
            .build()
            .create(VizioClient::class.java)
    }

    companion object {
        val instance = VizioService()
    }
}
