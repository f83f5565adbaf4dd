/*
 * Immutable state for the killswitch screen; every field starts false or null, and reduce builds
 * each next state with copy.
 */
package app.killswitch

import core.providers.ResolvedError
import ui.viewmodel.ViewStateBase

data class KillswitchViewState(
    override val isLoading: Boolean = false,
    override val error: ResolvedError? = null,
    val snackbarMessage: String? = null,
    val snackbarReaction: Boolean? = null,
    val wasUpdateIgnited: Boolean? = null
) : ViewStateBase()
