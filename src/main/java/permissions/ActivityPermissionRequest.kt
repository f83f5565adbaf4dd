/*
 * Links a permission request to a PermissionsHandler: construction registers the request as the
 * callback, send asks the handler to check the permissions, and each result is passed to the
 * inherited listeners.
 */
package permissions

import android.app.Activity
import app.permissions.PermissionState
import request.BaseRequest

internal class ActivityPermissionRequest(
    activity: Activity,
    val permissions: Array<out String>,
    val handler: PermissionsHandler
) : BaseRequest(), PermissionsHandler.ResultCallback {
    /**
     * Registration happens here, so the callback is already set before send can run
     * checkPermissions.
     */
    init {
        handler.requestPermissions(permissions, this)
    }

    override fun onResult(permissions: List<PermissionState>) {
        // Iterate over a copy so listeners may detach while being notified.
        listeners.toList().forEach { it.onResult(permissions) }
    }

    override fun send() {
        handler.checkPermissions(permissions)
    }
}
