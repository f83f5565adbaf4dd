/*
 * Lists the outcomes the killswitch reducer folds into view state.
 */
package app.killswitch

import core.providers.ResolvedError
import ui.viewmodel.DataResult

sealed class KillswitchResult : DataResult {
    object Idle : KillswitchResult()
    data class Error(val error: ResolvedError) : KillswitchResult()
    data class Success(val wasUpdateIgnited: Boolean) : KillswitchResult()
    /**
     * Both fields default to null, so Snackbar() clears the snackbar's text and reaction.
     */
    data class Snackbar(val text: String? = null, val reaction: Boolean? = null) :
        KillswitchResult()
}
