/*
 * Describes Roku device HTTP endpoints as Retrofit calls that return raw response bodies: queries
 * for device info, the media player, apps and the active app, plus posts for input, app launch and
 * install.
 */
package co.garrebex.fluttv.service.roku.network

import kotlinx.coroutines.flow.Flow
import okhttp3.ResponseBody
import retrofit2.Response
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Path
import retrofit2.http.Query
import retrofit2.http.QueryMap

interface RokuClient {

    @GET("/query/device-info")
    suspend fun queryDeviceInfo(): Response<ResponseBody>

    @GET("/query/media-player")
    suspend fun queryMediaPlayer(): Response<ResponseBody>

    @GET("/query/apps")
    suspend fun queryApps(): Response<ResponseBody>

    @GET("/query/active-app")
    suspend fun queryActiveApps(): Response<ResponseBody>

    /**
     * Each map entry becomes one query parameter on the post.
     */
    @POST("/input")
    suspend fun input(@QueryMap queries: Map<String, String>): Response<ResponseBody>

    @POST("/launch/{id}")
    suspend fun launchApp(
        @Path("id") id: String
    ): Response<ResponseBody>

    /**
     * Unlike the other calls, this one is not suspending and returns a Flow; the id is sent as the
     * contentID query value.
     */
    @POST("/launch/11")
    suspend fun install(
        @Query("contentID") id: String
    ): Flow<Response<ResponseBody>>
}
