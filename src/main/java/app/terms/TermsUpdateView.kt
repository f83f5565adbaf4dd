/*
 * Abstract session view model for the terms-update screen, exposing its actions and its view
 * state.
 */
package app.terms

import app.analytics3.SessionViewModel
import app.terms2.TermsUpdatedViewState
import kotlinx.coroutines.flow.StateFlow

abstract class TermsUpdateView : SessionViewModel() {
    abstract fun onPrimaryAction()
    /**
     * Supplies the intro flag and the terms type that the screen works with.
     */
    abstract fun setMetadata(metadata: TermsUpdateMetadata)
    abstract fun onSecondaryAction()
    abstract fun viewState(): StateFlow<TermsUpdatedViewState>
}
