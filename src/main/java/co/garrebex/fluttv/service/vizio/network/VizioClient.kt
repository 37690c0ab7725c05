/*
 * Declares Retrofit suspend POST calls for TV pairing, app launch and key commands. All three
 * pairing steps send the same StartRequest body, and only pairingStart parses its reply into
 * StartResponse; the rest return the raw ResponseBody.
 */
package co.garrebex.fluttv.service.vizio.network

import co.garrebex.fluttv.service.vizio.data.AppVizioRequest
import co.garrebex.fluttv.service.vizio.data.CommandRqt
import co.garrebex.fluttv.service.vizio.data.StartRequest
import co.garrebex.fluttv.service.vizio.data.StartResponse
import okhttp3.ResponseBody
import retrofit2.Response
import retrofit2.http.Body
import retrofit2.http.POST

/**
 * Each call returns Response, so a non-2xx status comes back as a value for the caller to check
 * instead of being thrown.
 */
interface VizioClient {

    @POST("/pairing/start")
    suspend fun pairingStart(@Body rqt: StartRequest): Response<StartResponse>

    @POST("/pairing/cancel")
    suspend fun pairingCancel(@Body rqt: StartRequest): Response<ResponseBody>

    @POST("/pairing/pair")
    suspend fun pairingPair(@Body rqt: StartRequest): Response<ResponseBody>

    @POST("/app/launch")
    suspend fun appLaunch(@Body rqt: AppVizioRequest): Response<ResponseBody>

    @POST("/key_command/")
    suspend fun keyCommand(@Body rqt: CommandRqt): Response<ResponseBody>

}
