/*
 * Retrofit service on the lookup host that fetches the endpoint for a company ID, with the ID
 * placed in the URL path.
 */
package com.briverix.bluecolibri.network

import com.briverix.bluecolibri.network.response.EndpointResponse
import retrofit2.Call
import retrofit2.http.GET
import retrofit2.http.Path

interface ColibriApi {

    @GET("endpoints/{companyId}")
    fun getBaseEndpoint(@Path("companyId") companyId: String): Call<EndpointResponse>

}
