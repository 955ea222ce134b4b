/*
 * Provides the app-wide singletons: the application itself, one OkHttp client with logging and
 * 30-second timeouts, a Gson instance, and two Retrofit services built on them. ColibriApi talks
 * to the fixed lookup host. ApiClient is based on the endpoint stored in Preferences, so that
 * value is read once, when Dagger first builds ApiClient, and then stays fixed for this singleton.
 */
package com.briverix.bluecolibri.di

import android.content.Context
import com.briverix.bluecolibri.BuildConfig
import com.briverix.bluecolibri.ColibriApplication
import com.briverix.bluecolibri.network.ApiClient
import com.briverix.bluecolibri.network.ColibriApi
import com.briverix.bluecolibri.preferences.Preferences
import com.google.gson.Gson
import com.google.gson.GsonBuilder
import dagger.Module
import dagger.Provides
import java.util.concurrent.TimeUnit
import javax.inject.Singleton
import okhttp3.OkHttpClient
import okhttp3.logging.HttpLoggingInterceptor
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory

@Module
class AppModule(private val application: ColibriApplication) {

    @Provides
    @Singleton
    fun provideApplication() = application

    @Provides
    @Singleton
    fun provideLoggingInterceptor() = HttpLoggingInterceptor().apply {
        // Full requests are logged in debug builds only, with the Authorization value masked.
        level = if (BuildConfig.DEBUG) HttpLoggingInterceptor.Level.BODY else HttpLoggingInterceptor.Level.NONE
        redactHeader("Authorization")
    }

    /**
     * Dates in JSON are read and written with this pattern, with hours on a 24-hour clock and no
     * time zone.
     */
    @Provides
    @Singleton
    fun provideGson(): Gson = GsonBuilder()
        .setDateFormat("yyyy-MM-dd HH:mm:ss")
        .create()

    /**
     * Fixed lookup host that resolves a company ID to its endpoint, separate from the per-company
     * client built below. The system property "bluecolibri.lookup.url" points it elsewhere.
     */
    @Provides
    @Singleton
    fun provideApiRetrofit(client: OkHttpClient, gson: Gson) = Retrofit.Builder()
        .baseUrl(System.getProperty("bluecolibri.lookup.url", "https://endpoint-lookup.example/api/"))
        .client(client)
        .addConverterFactory(GsonConverterFactory.create(gson))
        .build()

    /**
     * Built from the only Retrofit binding in the graph, the lookup one above, so these calls go
     * to the lookup host.
     */
    @Provides
    @Singleton
    fun provideColibriApiClient(retrofit: Retrofit): ColibriApi = retrofit.create(ColibriApi::class.java)

    /**
     * Both Retrofit services share this client, so the logging and the 30-second write, read and
     * whole-call limits apply to every request.
     */
    @Provides
    @Singleton
    fun provideOkHttpClient(loggingInterceptor: HttpLoggingInterceptor) = OkHttpClient.Builder()
        .addInterceptor(loggingInterceptor)
        .writeTimeout(30, TimeUnit.SECONDS)
        .readTimeout(30, TimeUnit.SECONDS)
        .callTimeout(30, TimeUnit.SECONDS)
        .build()

    @Provides
    @Singleton
    fun providePreferences(application: ColibriApplication): Preferences {
        val pref = application.getSharedPreferences("colibri_pref", Context.MODE_PRIVATE)
        return Preferences(pref)
    }

    @Provides
    @Singleton
    fun provideApiClient(preferences: Preferences, client: OkHttpClient, gson: Gson): ApiClient {
        // Retrofit rejects a base URL that does not end in a slash, and the relative paths in
        // ApiClient resolve under it.
        val retrofit = Retrofit.Builder()
            .baseUrl(preferences.endpoint + "/")
            .client(client)
            .addConverterFactory(GsonConverterFactory.create(gson))
            .build()
        return retrofit.create(ApiClient::class.java)
    }

}
