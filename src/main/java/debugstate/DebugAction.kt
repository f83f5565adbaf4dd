package debugstate

import ui.viewmodel.Action

/**
 * Input to the debug screen's view model: one action per dev option.
 */
sealed class DebugAction : Action {
    /** Reads the stored dev options and theme. */
    object Initialise : DebugAction()
    /** Sent by the screen once the options are shown; the fragment tells its caller the feature changed. */
    object InitialiseComplete : DebugAction()
    data class ForceEnLang(val enabled: Boolean) : DebugAction()
    data class ApolloResponseFetcherType(val type: Int) : DebugAction()
    data class ForceProdServer(val enabled: Boolean) : DebugAction()
    data class LogHttpBody(val enabled: Boolean) : DebugAction()
    data class SampleJalleNiaData(val enabled: Boolean) : DebugAction()
}
