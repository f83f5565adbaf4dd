package debugstate

import app.prefs.ThemeMode
import core.providers.ResolvedError
import dk.tallazo.android.stormgeo.data.prefs.DevOptions
import ui.viewmodel.ViewStateBase

/**
 * Loading until Initialise has read the stored options.
 */
data class DebugViewState(
    override val isLoading: Boolean = true,
    override val error: ResolvedError? = null,
    val theme: ThemeMode = ThemeMode.FOLLOW_SYSTEM,
    val devOptions: DevOptions = DevOptions(),
    val version: String = "",
) : ViewStateBase()
