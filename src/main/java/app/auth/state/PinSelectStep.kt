package app.auth.state

/**
 * A closed hierarchy, so a when over these steps can be exhaustive.
 */
sealed class PinSelectStep {
    data class SettingsStep(val step:Int) : PinSelectStep()
    object DoneStep : PinSelectStep()
    object IdleStep : PinSelectStep()
    data class Error(val error:String) : PinSelectStep()

    /** A failed request that no status answered (AuthPinViewModel's error path). */
    data class UnexpectedErrorStep(val code: Int?, val message: String) : PinSelectStep()
}
