/*
 * Lists the event names the web page sends through JavascriptInterface; WebViewFragment compares
 * the incoming type against value.
 */
package com.briverix.bluecolibri.ui.webview

enum class EventType(val value: String) {
    AUTH("auth"),
    VERSION("version"),
    CONNECTION("connection"),
    STOREUSERNAME("storeUsername"),
    STOREPASSWORD("storePassword"),
    GETCREDENTIALS("getCredentials"),
    CLEARCREDENTIALS("clearCredentials")
}
