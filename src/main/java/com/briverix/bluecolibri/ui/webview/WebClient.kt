package com.briverix.bluecolibri.ui.webview

import android.webkit.WebViewClient
import kotlin.jvm.internal.Ref

/**
 * Keeps the web app's navigation inside the fragment's WebView.
 */
class WebClient(
    private val isLoginToggle: Ref.BooleanRef,
    private val fragment: WebViewFragment
) : WebViewClient()
