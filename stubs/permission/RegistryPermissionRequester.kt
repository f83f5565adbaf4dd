/*
 * Replacement for the runtime-permission library behind permission/KPermissionRepository.kt
 * (KPermissions, not served here, so that file stays out of the build). It asks through the
 * activity's ActivityResultRegistry (RequestMultiplePermissions), one request at a time, and sorts the answer as
 * KPermissionRepository does: nothing answered -> Denied, all granted -> Granted, a denied one
 * that the system would explain -> ShouldShowRationale, otherwise -> PermanentlyDenied.
 */
package permission

import android.content.pm.PackageManager
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import app.factory2.Logger2
import kotlinx.coroutines.CompletableDeferred

class RegistryPermissionRequester(private val logger: Logger2) : PermissionRequester {
    private var pending: CompletableDeferred<Map<String, Boolean>>? = null

    override suspend fun requestPermissions(fragment: Fragment, vararg permissions: String): PermissionResult {
        val first = permissions.first()
        val activity = fragment.requireActivity()
        val answers = if (permissions.all {
                ContextCompat.checkSelfPermission(activity, it) == PackageManager.PERMISSION_GRANTED
            }) permissions.associateWith { true }
        else (pending ?: CompletableDeferred<Map<String, Boolean>>().also { answer ->
            // One request at a time, as the library does: callers while it is open wait for its answer.
            pending = answer
            var launcher: ActivityResultLauncher<Array<String>>? = null
            launcher = activity.activityResultRegistry.register(
                "permission_request_$first", ActivityResultContracts.RequestMultiplePermissions()
            ) { granted ->
                launcher?.unregister()
                pending = null
                answer.complete(granted)
            }
            launcher.launch(arrayOf(*permissions))
        }).await()
        val result = when {
            answers.isEmpty() -> PermissionResult.Denied
            answers.values.all { it } -> PermissionResult.Granted
            answers.any { !it.value && fragment.shouldShowRequestPermissionRationale(it.key) } ->
                PermissionResult.ShouldShowRationale
            else -> PermissionResult.PermanentlyDenied
        }
        logger.log("PermissionResults for ${permissions.contentToString()}: $result")
        return result
    }
}
