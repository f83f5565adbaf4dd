/*
 * Drives a terms-update screen. setMetadata must be called before either action, because both
 * actions read the stored terms type. The secondary action loads the terms text into the state.
 * The primary action accepts the terms and moves the state to Idle. Both actions handle a failure
 * the same way: they log it, track TERMS_ERROR and fall back to Loaded. Analytics events are
 * skipped when no tracker is given. The UI observes the result through the read-only viewState
 * flow.
 */
package auth.terms

import app.analytics.AnalyticsTracker
import app.analytics3.AnalyticsEvent
import logging.AppLogger
import app.terms.TermsUpdateMetadata
import app.terms.TermsUpdateView
import app.terms2.TermsState
import app.terms2.TermsUpdatedViewState
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.launch
import androidx.lifecycle.viewModelScope

class DefaultTermsUpdatedViewModel(
    private val userAcceptTermsUseCase: UserAcceptTermsUseCase,
    private val analytics: AnalyticsTracker?,
) : TermsUpdateView() {

    /**
     * Set only by setMetadata. Reading it in onPrimaryAction or onSecondaryAction before that
     * throws UninitializedPropertyAccessException.
     */
    private lateinit var termsUpdateMetadata: TermsUpdateMetadata

    /**
     * Every update copies the current value, so only termsState changes and any other fields keep
     * their values.
     */
    private val state = MutableStateFlow(TermsUpdatedViewState())
    override fun viewState(): StateFlow<TermsUpdatedViewState> =
        state.asStateFlow()

    override fun setMetadata(termsUpdateMetadata: TermsUpdateMetadata) {
        this.termsUpdateMetadata = termsUpdateMetadata
    }

    /**
     * Fetches the terms for the stored type. On success, termsState becomes UpdatedTerms carrying
     * the response's terms.
     */
    override fun onSecondaryAction() {
        viewModelScope.launch {
            // runCatching also catches CancellationException, so onFailure rethrows it. Without
            // that, a cancelled scope would log an error and set Loaded.
            runCatching {
                userAcceptTermsUseCase.getTerms(termsUpdateMetadata.termsUpdateType)
            }.fold(
                onSuccess = { termsResponse ->
                    state.value = state.value.copy(
                        termsState = TermsState.UpdatedTerms(
                            terms = termsResponse.terms
                        )
                    )
                },
                onFailure = { e ->
                    if (e is CancellationException) throw e
                    AppLogger.logError(e, "Failed to fetch terms from service")
                    analytics?.trackWithBundle(AnalyticsEvent.TERMS_ERROR, null)
                    state.value = state.value.copy(termsState = TermsState.Loaded)
                }
            )
        }
    }

    /**
     * Accepts the stored terms type. On success it tracks TERMS_SUCCESS and sets termsState to
     * Idle.
     */
    override fun onPrimaryAction() {
        viewModelScope.launch {
            // The use case reports its own failures in the returned Result; getOrThrow brings them to onFailure
            runCatching {
                // acceptTerms can also throw directly from its user update, and runCatching
                // catches that the same way.
                userAcceptTermsUseCase.acceptTerms(
                    termsType = termsUpdateMetadata.termsUpdateType,
                ).getOrThrow()
            }.fold(
                onSuccess = {
                    analytics?.trackWithBundle(AnalyticsEvent.TERMS_SUCCESS, null)
                    state.value = state.value.copy(termsState = TermsState.Idle)
                },
                onFailure = { e ->
                    if (e is CancellationException) throw e
                    AppLogger.logError(e, "Failed to accept terms on backend")
                    analytics?.trackWithBundle(AnalyticsEvent.TERMS_ERROR, null)
                    state.value = state.value.copy(termsState = TermsState.Loaded)
                },
            )
        }
    }
}
