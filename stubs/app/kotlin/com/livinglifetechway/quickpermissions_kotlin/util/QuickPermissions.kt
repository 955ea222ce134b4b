// Replacement for the quickpermissions-kotlin library (see RunWithPermissions.kt): the options and
// the pending request that the app's handlers receive.
package com.livinglifetechway.quickpermissions_kotlin.util

import com.livinglifetechway.quickpermissions_kotlin.PermissionCheckerFragment

data class QuickPermissionsOptions(
    var rationaleMethod: ((QuickPermissionsRequest) -> Unit)? = null,
    var permanentDeniedMethod: ((QuickPermissionsRequest) -> Unit)? = null,
    var permissionsDeniedMethod: ((QuickPermissionsRequest) -> Unit)? = null
)

class QuickPermissionsRequest internal constructor(
    private val checker: PermissionCheckerFragment,
    val permissions: Array<String>
) {
    var deniedPermissions: Array<String> = emptyArray()
        internal set

    /** Asks for the permissions again. */
    fun proceed() = checker.ask()

    /** Gives up and calls the denied handler. */
    fun cancel() = checker.cancel()

    /** Opens the app's system settings, where a permanently denied permission can be allowed. */
    fun openAppSettings() = checker.openAppSettings()
}
