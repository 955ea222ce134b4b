package com.briverix.bluecolibri.ui.webview

import android.util.Log
import okhttp3.ResponseBody
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

/**
 * Compares the back end's VERSION and the page's version with the stored ones; when either
 * changed, stores both and has the fragment clear its cache and reload.
 */
class VersionCheckCallback(
    private val newFrontendVersion: String,
    private val fragment: WebViewFragment
) : Callback<ResponseBody> {

    override fun onResponse(call: Call<ResponseBody>, response: Response<ResponseBody>) {
        // A missing body, including any unsuccessful answer, stores nothing and reloads nothing.
        // Trimming keeps a trailing newline in VERSION from counting as a change.
        val newApiVersion = response.body()?.string()?.trim() ?: return
        val preferences = fragment.preferences
        // Both versions are written before the reload, so the next check compares against the new
        // pair.
        if (newApiVersion != preferences.apiVersion || newFrontendVersion != preferences.frontendVersion) {
            preferences.apiVersion = newApiVersion
            preferences.frontendVersion = newFrontendVersion
            // Off Android's main looper Retrofit answers on its own thread; the WebView needs the UI thread
            fragment.activity?.runOnUiThread { fragment.updateWebview() }
        }
    }

    override fun onFailure(call: Call<ResponseBody>, t: Throwable) {
        Log.e("bc_error", "version check failed: $t")
    }
}
