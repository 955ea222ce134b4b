/*
 * Exposes a single event method to page JavaScript and forwards both strings unchanged to
 * webCallback.
 */
package com.briverix.bluecolibri.ui.webview

class JavascriptInterface(
    val webCallback: (eventName : String, json : String) -> Unit
) {
    @android.webkit.JavascriptInterface
    fun event(event: String, data: String) = webCallback(event, data)
}
