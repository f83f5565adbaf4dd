/*
 * Shows short snackbars on a scaffold one at a time, holding the running job so each new call
 * replaces the previous one.
 */
package app.tabs

import androidx.compose.material.ScaffoldState
import androidx.compose.material.SnackbarDuration
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch

internal class SnackbarController(private val scope: CoroutineScope) {
    private var activeJob: Job? = null

    fun showSnackbar(scaffoldState: ScaffoldState, message: String) {
        // Cancelling the prior job ends its pending showSnackbar call, so the new message is not
        // queued behind it.
        activeJob?.cancel()
        activeJob = scope.launch {
            scaffoldState.snackbarHostState.showSnackbar(message, duration = SnackbarDuration.Short)
            // The snackbar is gone; cancel the job that showed it
            activeJob?.cancel()
        }
    }
}
