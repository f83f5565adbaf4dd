/*
 * Declares the suspending contract for asking a fragment's runtime permissions.
 */
package permission

import androidx.fragment.app.Fragment

interface PermissionRequester {
    suspend fun requestPermissions(fragment: Fragment, vararg permissions: String): PermissionResult
}
