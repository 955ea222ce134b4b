package com.briverix.bluecolibri.ui.webview

/**
 * Distinct request codes keep file-chooser results apart from permission results.
 */
const val FILE_CHOOSER_RESULT_CODE = 1001
const val STORAGE_PERMISSION_CODE = 2001
