/*
 * Builds a Retrofit client over OkHttp and hands out RokuClient proxies from it, with one shared
 * instance held in the companion object. configService must run before rokuClient is read, because
 * the lateinit retrofit field is only set there. The OkHttp client passes each request through a
 * header-rebuilding interceptor and then a body-level logging interceptor, with 2-second connect
 * and read timeouts. The authen argument is not used.
 */
package co.garrebex.fluttv.service.roku.network

import android.util.Log
import com.google.gson.Gson
import java.util.concurrent.TimeUnit
import okhttp3.Interceptor
import okhttp3.OkHttpClient
import okhttp3.Response
import okhttp3.logging.HttpLoggingInterceptor
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory

class ApiRukoService : CoreApiService {
    companion object {
        var instance: ApiRukoService = ApiRukoService()

        // Sends the request on with a rebuilt copy of its own headers
        private fun intercept(chain: Interceptor.Chain): Response {
            val original = chain.request()
            val builder = original.headers.newBuilder()
            val headers = builder.build()
            val request =
                original.newBuilder().headers(headers).build()
            return chain.proceed(request)
        }
    }

    private lateinit var retrofitWithRetry: Retrofit

    override fun configService(baseUrl: String, authen: String?) {
        try {
            val loggingInterceptor = HttpLoggingInterceptor()
            loggingInterceptor.level = HttpLoggingInterceptor.Level.BODY
            val builder = OkHttpClient.Builder()

            // OkHttp runs interceptors in the order they are added, so the logger sees the request
            // after it leaves intercept.
            builder.addInterceptor(Interceptor { chain -> intercept(chain) })

            // A device that does not connect or answer within 2000 ms fails the call with a
            // timeout exception.
            builder.connectTimeout(2000, TimeUnit.MILLISECONDS)
            builder.readTimeout(2000, TimeUnit.MILLISECONDS)
            builder.addInterceptor(loggingInterceptor)

            val client: OkHttpClient = builder.build()

            retrofitWithRetry = Retrofit.Builder()
                .baseUrl(baseUrl)
                .addConverterFactory(GsonConverterFactory.create(Gson()))
                .client(client).build()
        } catch (ex: Exception) {
            // A failure, such as an invalid base URL, is only logged, so retrofitWithRetry stays
            // unset and reading rokuClient then throws.
            Log.d("Error", ex.message.toString())
        }
    }

    /**
     * Each read creates a new proxy from the current Retrofit.
     */
    val rokuClient: RokuClient get() = retrofitWithRetry.create(RokuClient::class.java)
}
