/*
 * Waits one second, then on the main thread fades both seek icons out and hides the overlay.
 */
package player.ui

import android.view.View
import android.widget.ImageView
import dk.tallazo.android.stormgeo.R
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

internal suspend fun CoroutineScope.hideAfterTimeout(view: GestureControlsView) {
    delay(1000)

    // Runs as a child of the caller's scope, so cancelling hideJob during the delay skips the
    // hide.
    launch(Dispatchers.Main) {
        val rewindBtn = view.findViewById<ImageView>(R.id.rewindButton)
        rewindBtn?.animate()?.alpha(0.0f)?.setDuration(200)
        val ffBtn = view.findViewById<ImageView>(R.id.fastForwardButton)
        ffBtn?.animate()?.alpha(0.0f)?.setDuration(200)
        view.visibility = View.GONE
    }
}
