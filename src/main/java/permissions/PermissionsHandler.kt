/*
 * The contract between a request and the permission asker: ActivityPermissionRequest registers a
 * callback, then triggers checks whose results arrive as PermissionState lists.
 */
package permissions

import app.permissions.PermissionState

internal interface PermissionsHandler {
    fun requestPermissions(permissions: Array<out String>, callback: ResultCallback)

    fun checkPermissions(permissions: Array<out String>)

    fun interface ResultCallback {
        fun onResult(permissions: List<PermissionState>)
    }
}
