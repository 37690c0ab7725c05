/*
 * Sends commands to a Sony TV over HTTP through a Retrofit SonyClient. configService builds that
 * client for one base url and must run before any other method, because the client is a lateinit
 * property until then. keyCommand wraps an IRCC code in a SOAP X_SendIRCC envelope and posts it as
 * the raw body. The other calls each build a SonyRequest with id 1, version "1.0", a method name
 * and its parameters. The shared instance keeps one client, and each configService call replaces
 * it.
 */
package co.garrebex.fluttv.service.sony.network

import co.garrebex.fluttv.service.sony.data.SonyCommand
import co.garrebex.fluttv.service.sony.data.SonyRequest
import co.garrebex.fluttv.service.sony.data.SonyResponse
import okhttp3.OkHttpClient
import okhttp3.RequestBody.Companion.toRequestBody
import okhttp3.ResponseBody
import retrofit2.Response
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory

/**
 * The TV's REST and IRCC services through SonyClient. configService points it at a TV; the
 * pre-shared key, when given, goes with every call.
 */
class SonyService {
    /**
     * Set only by configService. Reading it earlier throws UninitializedPropertyAccessException.
     */
    private lateinit var client: SonyClient

    fun configService(url: String, token: String?) {
        val http = OkHttpClient.Builder()
            .addInterceptor { chain ->
                val request = chain.request().newBuilder()
                // With a null token the request goes out without the X-Auth-PSK header. Otherwise
                // the header is set on every call, including IRCC posts.
                if (token != null) request.header("X-Auth-PSK", token)
                chain.proceed(request.build())
            }
            .build()
        client = Retrofit.Builder()
            .baseUrl(url)
            .client(http)
            .addConverterFactory(GsonConverterFactory.create())
            .build()
            .create(SonyClient::class.java)
    }

    suspend fun keyCommand(command: SonyCommand): Response<ResponseBody> {
        val envelope = "<?xml version=\"1.0\"?>" +
            "<s:Envelope xmlns:s=\"http://schemas.xmlsoap.org/soap/envelope/\" " +
            "s:encodingStyle=\"http://schemas.xmlsoap.org/soap/encoding/\">" +
            "<s:Body><u:X_SendIRCC xmlns:u=\"urn:schemas-sony-com:service:IRCC:1\">" +
            "<IRCCCode>${command.code}</IRCCCode>" +
            "</u:X_SendIRCC></s:Body></s:Envelope>"
        // Only the command's code changes between calls. The rest of the envelope is fixed text.
        return client.keyCommand(envelope.toRequestBody())
    }

    suspend fun getSonyApp(): Response<SonyResponse> =
        client.appLaunch(SonyRequest(1, emptyList(), "getApplicationList", "1.0"))

    /**
     * The app id goes in as the "uri" parameter. Launching an app, listing apps and sending text
     * all use the same appLaunch endpoint.
     */
    suspend fun launchApp(id: String): Response<SonyResponse> =
        client.appLaunch(SonyRequest(1, listOf(mapOf("uri" to id)), "setActiveApp", "1.0"))

    suspend fun sendText(text: String): Response<SonyResponse> =
        client.appLaunch(SonyRequest(1, listOf(text), "setTextForm", "1.0"))

    /**
     * Unlike the calls above, this one goes to the systemService endpoint. The Boolean is sent as
     * the "status" parameter.
     */
    suspend fun setPowerStatus(status: Boolean): Response<SonyResponse> =
        client.systemService(SonyRequest(1, listOf(mapOf("status" to status)), "setPowerStatus", "1.0"))

    companion object {
        val instance = SonyService()
    }
}
