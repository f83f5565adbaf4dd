/*
 * Builds the permission task for one activity by wrapping that activity in an
 * ActivityPermissionRequest.
 */
package app.request

import android.app.Activity
import permissioncontroller.PermissionsController
import permissions.ActivityPermissionRequest
import permissions.PermissionsSource

class ActivityRequest(val activity: Activity) : BaseRequest() {

    override fun createTask(urls: Array<String>, config: PermissionsSource): PermissionsController {

        // The urls argument, not the inherited urls field, becomes the requested permissions, and
        // config.obtain() runs once per createTask call.
        return ActivityPermissionRequest(
            activity = activity,
            requestedPermissions = urls,
            deniedAlert = config.obtain()
        )

    }

}
