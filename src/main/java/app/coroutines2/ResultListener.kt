/*
 * Bridges a registry callback to a suspended coroutine: on a result it unregisters itself first,
 * then resumes the waiting continuation with the permission states.
 */
package app.coroutines2

import app.permissions.PermissionState
import app.registry.Registry
import kotlinx.coroutines.CancellableContinuation
import kotlin.coroutines.resume

class ResultListener(
    private val registry: Registry,
    private val continuation: CancellableContinuation<List<PermissionState>>,
) : Registry.Listener {
    override fun onResult(list: List<PermissionState>) {
        registry.remove(this)
        continuation.resume(list)
    }
}
