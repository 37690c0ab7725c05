/*
 * Declares the one setup call that configures a service's base URL.
 */
package co.garrebex.fluttv.service.roku.network

interface CoreApiService {

    fun configService(baseUrl: String, authen: String?)

}
