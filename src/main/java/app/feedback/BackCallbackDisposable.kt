/*
 * Removes a back-press callback from its dispatcher when the owning Compose effect is disposed.
 */
package app.feedback

import androidx.activity.OnBackPressedCallback
import androidx.compose.runtime.DisposableEffectResult

internal class BackCallbackDisposable(
    private val callback: OnBackPressedCallback,
) : DisposableEffectResult {

    override fun dispose() {
        callback.remove()
    }
}
