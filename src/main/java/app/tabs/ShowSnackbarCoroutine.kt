/*
 * Shows a short snackbar with the given message and no action, then cancels the controller's
 * active job.
 */
package app.tabs

import androidx.compose.material.SnackbarDuration
import h0.f0_2

class ShowSnackbarCoroutine(
    private val host: f0_2,
    private val message: String,
    private val controller: SnackbarController
) {

    suspend fun showSnackbar() {

        host.c.showSnackbar(
            message = message,
            actionLabel = null,
            duration = SnackbarDuration.Short
        )

        // Reached only after the suspending show call returns; a null activeJob means nothing is
        // cancelled.
        controller.activeJob?.cancel()

    }

}
