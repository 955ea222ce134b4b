/*
 * Retrofit service for the per-company backend, whose relative paths resolve under the stored
 * endpoint. sendToken PUTs the push token and project ID as form fields, using the Authorization
 * header the caller passes in.
 */
package com.briverix.bluecolibri.network

import okhttp3.ResponseBody
import retrofit2.Call
import retrofit2.http.Field
import retrofit2.http.FormUrlEncoded
import retrofit2.http.GET
import retrofit2.http.Header
import retrofit2.http.PUT

interface ApiClient {

    @PUT("api/v1/users/me/fcm-token")
    @FormUrlEncoded
    fun sendToken(
        @Header("Authorization") authHeader: String,
        @Field("token") token: String,
        @Field("projectID") projectId: String
    ) : Call<ResponseBody>

    @GET("VERSION")
    fun getVersion(): Call<ResponseBody>

}
