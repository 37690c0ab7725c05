/*
 * Declares three suspending POST endpoints on the TV. Each returns the raw Retrofit Response, so
 * callers must check the status code themselves.
 */
package co.garrebex.fluttv.service.sony.network

import co.garrebex.fluttv.service.sony.data.SonyRequest
import co.garrebex.fluttv.service.sony.data.SonyResponse
import okhttp3.RequestBody
import okhttp3.ResponseBody
import retrofit2.Response
import retrofit2.http.Body
import retrofit2.http.Headers
import retrofit2.http.POST

interface SonyClient {
    /**
     * Only keyCommand carries these headers, so its body must already be XML that matches the SOAP
     * action named here.
     */
    @Headers(
        "Content-Type: text/xml; charset=UTF-8",
        "SOAPACTION: \"urn:schemas-sony-com:service:IRCC:1#X_SendIRCC\"",
    )
    @POST("/sony/ircc")
    suspend fun keyCommand(@Body rqt: RequestBody): Response<ResponseBody>

    @POST("/sony/appControl")
    suspend fun appLaunch(@Body rqt: SonyRequest): Response<SonyResponse>

    @POST("/sony/system")
    suspend fun systemService(@Body rqt: SonyRequest): Response<SonyResponse>
}
