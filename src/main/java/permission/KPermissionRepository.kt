/*
 * Asks for Android runtime permissions through the kpermissions library and suspends until its
 * listener delivers the statuses. The listener detaches itself on a result or when the caller is
 * cancelled. The statuses then collapse into one PermissionResult, which is logged and returned.
 */
package permission

import androidx.fragment.app.Fragment
import app.factory2.Logger2
import com.fondesa.kpermissions.PermissionStatus
import com.fondesa.kpermissions.allGranted
import com.fondesa.kpermissions.extension.permissionsBuilder
import com.fondesa.kpermissions.isDenied
import com.fondesa.kpermissions.request.PermissionRequest
import kotlin.coroutines.resume
import kotlinx.coroutines.suspendCancellableCoroutine

class KPermissionRepository(private val logger: Logger2) : PermissionRequester {
    override suspend fun requestPermissions(
        fragment: Fragment,
        vararg permissions: String
    ): PermissionResult {

        // first() throws NoSuchElementException when no permission is passed; the builder takes
        // the first name and the rest as a vararg.
        val urls = permissions.first()
        val request =
            if (permissions.size == 1) fragment.permissionsBuilder(urls) else fragment.permissionsBuilder(urls, *permissions.copyOfRange(1, permissions.size))

        val task: PermissionRequest = request.build()

        // Send the request and suspend until the listener delivers the statuses
        val results = suspendCancellableCoroutine<List<PermissionStatus>> { continuation ->
            val listener = object : PermissionRequest.Listener {
                override fun onPermissionsResult(result: List<PermissionStatus>) {
                    task.removeListener(this)
                    continuation.resume(result)
                }
            }
            task.addListener(listener)
            // On cancellation the listener is detached, so a late result cannot resume a finished
            // continuation.
            continuation.invokeOnCancellation { task.removeListener(listener) }
            // Sent only after the listener is attached, so a result delivered at once is not
            // missed.
            task.send()
        }

        val permissionResult = when {
            results.isEmpty() -> PermissionResult.Denied
            // Results that are all denied but differ in subtype match neither of the next two
            // branches, so they end as Denied.
            results.all { it.isDenied() && it is PermissionStatus.Denied.Permanently } -> PermissionResult.PermanentlyDenied
            results.all { it.isDenied() && it is PermissionStatus.Denied.ShouldShowRationale } -> PermissionResult.ShouldShowRationale
            results.all { it.isDenied() } -> PermissionResult.Denied
            // A mix such as one granted and one denied reaches else and counts as Denied.
            results.allGranted() -> PermissionResult.Granted
            else -> PermissionResult.Denied
        }
        logger.log("PermissionResults for ${permissions.contentToString()}: $permissionResult")
        return permissionResult
    }

    companion object
}
