package permission

import androidx.appcompat.widget.s_2
import androidx.fragment.app.Fragment
import app.factory2.Logger2
import splitinstall.a0_2
import kotlinx.coroutines.suspendCancellableCoroutine

class KPermissionRepository(private val logger: Logger2) : PermissionRequester {
    override suspend fun requestPermissions(
        fragment: Fragment,
        vararg permissions: String
    ): PermissionResult {

        // first() throws NoSuchElementException when no permission is passed. Any further
        // permissions are handed on through the spread.
        val urls = permissions.first()
        val request =
            if (permissions.size == 1) s_2.g(fragment, urls) else s_2.g(fragment, urls, *permissions.copyOfRange(1, permissions.size))

        val permissionRequest = request as d9.a_2
        val permissionNames: Array<String> = permissionRequest.a ?: throw IllegalArgumentException(
            "The permissions names are necessary."
        )
        val runtimeHandler: g9.d_2 = permissionRequest.b
            ?: throw IllegalArgumentException("A runtime handler is necessary to request the permissions.")
        val task: f9.b_2 = permissionRequest.a(permissionNames, runtimeHandler)

        // Send the request and suspend until the listener delivers the statuses
        val results = suspendCancellableCoroutine<List<c9.a_2>> { continuation ->
            val listener = e9.b_2(task, continuation)
            task.d(listener)
            continuation.invokeOnCancellation(e9.a_2(task, listener))
            task.c()
        }

        // Branches are tried in order. Empty results are checked first because all() is true on an
        // empty list and would report PermanentlyDenied.
        val permissionResult = when {
            results.isEmpty() -> PermissionResult.Denied
            // Results that all pass a0_2.o but differ in subtype match neither of the next two
            // branches, so they end as Denied.
            results.all { a0_2.o(it) && it is c9.a_2.a_3.a_4 } -> PermissionResult.PermanentlyDenied
            results.all { a0_2.o(it) && it is c9.a_2.a_3.b_2 } -> PermissionResult.ShouldShowRationale
            results.all { a0_2.o(it) } -> PermissionResult.Denied
            a0_2.f(results) -> PermissionResult.Granted
            else -> PermissionResult.Denied
        }
        logger.log("PermissionResults for ${permissions.contentToString()}: $permissionResult")
        return permissionResult
    }

    companion object
}
