package com.briverix.bluecolibri.ui.webview

import android.webkit.WebViewClient

/**
 * Keeps the web app's navigation inside the fragment's WebView.
 */
class WebClient(private val fragment: WebViewFragment) : WebViewClient()
