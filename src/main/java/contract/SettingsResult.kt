package contract

import ui.viewmodel.DataResult

/** A result of the settings view model: the change it makes to the shown state. */
class SettingsResult(val change: (SettingsViewState) -> SettingsViewState) : DataResult
