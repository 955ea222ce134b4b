// Replacement for the quickpermissions-kotlin library, which no registry here serves: written from
// this app's calls, it asks for runtime permissions through a headless child fragment.
package com.livinglifetechway.quickpermissions_kotlin

import android.content.Intent
import android.content.pm.PackageManager.PERMISSION_GRANTED
import android.net.Uri
import android.provider.Settings
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import com.livinglifetechway.quickpermissions_kotlin.util.QuickPermissionsOptions
import com.livinglifetechway.quickpermissions_kotlin.util.QuickPermissionsRequest

/**
 * Runs [callback] at once when every permission is granted; else asks for them and, by the
 * answer, runs it or calls the options' rationale, permanently-denied or denied handler.
 */
fun Fragment.runWithPermissions(
    vararg permissions: String,
    options: QuickPermissionsOptions = QuickPermissionsOptions(),
    callback: () -> Unit
): Any? {
    if (permissions.all { ContextCompat.checkSelfPermission(requireContext(), it) == PERMISSION_GRANTED }) {
        return callback()
    }
    val checker = PermissionCheckerFragment()
    childFragmentManager.beginTransaction().add(checker, PermissionCheckerFragment.TAG).commitNow()
    checker.start(QuickPermissionsRequest(checker, arrayOf(*permissions)), options, callback)
    return null
}

internal class PermissionCheckerFragment : Fragment() {
    private lateinit var request: QuickPermissionsRequest
    private lateinit var options: QuickPermissionsOptions
    private lateinit var callback: () -> Unit

    fun start(request: QuickPermissionsRequest, options: QuickPermissionsOptions, callback: () -> Unit) {
        this.request = request
        this.options = options
        this.callback = callback
        ask()
    }

    fun ask() = requestPermissions(request.permissions, REQUEST_CODE)

    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<String>, grantResults: IntArray) {
        if (requestCode != REQUEST_CODE) return
        request.deniedPermissions = permissions.filterIndexed { i, _ -> grantResults.getOrNull(i) != PERMISSION_GRANTED }
            .toTypedArray()
        val rationale = options.rationaleMethod
        val permanentDenied = options.permanentDeniedMethod
        val explainable = request.deniedPermissions.any { shouldShowRequestPermissionRationale(it) }
        when {
            request.deniedPermissions.isEmpty() -> {
                finish()
                callback()
            }
            explainable && rationale != null -> rationale(request)
            !explainable && permanentDenied != null -> permanentDenied(request)
            else -> cancel()
        }
    }

    fun cancel() {
        finish()
        options.permissionsDeniedMethod?.invoke(request)
    }

    fun openAppSettings() {
        finish()
        startActivity(
            Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, Uri.fromParts("package", requireContext().packageName, null))
        )
    }

    private fun finish() {
        parentFragmentManager.beginTransaction().remove(this).commitAllowingStateLoss()
    }

    companion object {
        const val TAG = "QuickPermissionsChecker"
        private const val REQUEST_CODE = 199
    }
}
