package ui.viewmodel

import core.providers.ResolvedError

/**
 * The state a [BaseViewModel] holds: whether it is loading and the last error, if any.
 */
interface ViewState {
    val isLoading: Boolean
    val error: ResolvedError?
}
