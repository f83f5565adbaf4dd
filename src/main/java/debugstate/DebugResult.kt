/*
 * Three outcomes for the debug screen: a loaded view state, the saved dev options, or a resolved
 * error.
 */
package debugstate

import core.providers.ResolvedError
import dk.tallazo.android.stormgeo.data.prefs.DevOptions
import ui.viewmodel.DataResult

sealed class DebugResult : DataResult {
    data class Loaded(val state: DebugViewState) : DebugResult()
    data class Saved(val devOptions: DevOptions) : DebugResult()
    data class Error(val error: ResolvedError) : DebugResult()
}
