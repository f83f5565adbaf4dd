package app.auth.state

/**
 * A closed hierarchy, so a when over these steps can be exhaustive.
 */
sealed class PinSelectStep {
    data class Settings(val step:Int) : PinSelectStep()
    object DoneStep : PinSelectStep()
    object IdleStep : PinSelectStep()
    data class Error(val error:String) : PinSelectStep()
}
