/*
 * Logs the outcome of an asynchronous Retrofit call that sends the push token; nothing is retried
 * or stored.
 */
package com.briverix.bluecolibri.ui.webview

import android.util.Log
import okhttp3.ResponseBody
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

/**
 * Reports through the log whether the back end took the push token.
 */
class ApiTokenCallback : Callback<ResponseBody> {

    override fun onResponse(call: Call<ResponseBody>, response: Response<ResponseBody>) {
        // Any HTTP status outside 200–299 counts as refused, while onFailure covers calls that
        // never got a response at all.
        if (response.isSuccessful) {
            Log.i("bc_push", "push token registered")
        } else {
            Log.e("bc_error", "push token refused: HTTP ${response.code()}")
        }
    }

    override fun onFailure(call: Call<ResponseBody>, t: Throwable) {
        Log.e("bc_error", "push token not sent: $t")
    }
}
