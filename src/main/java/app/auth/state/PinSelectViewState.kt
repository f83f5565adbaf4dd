package app.auth.state

/**
 * result defaults to null, so a fresh state carries no step.
 */
data class PinSelectViewState(val step:PinSelectStep? = null, val authError: app.auth6.AuthError? = null) {
    // What PinSelectFragment shows for the step: the form while a step waits for input or after
    // an error, the progress while the request runs; DoneStep closes the screen.
    val inputFormVisible get() = step !is PinSelectStep.IdleStep && step !is PinSelectStep.DoneStep
    val loadingVisible get() = step is PinSelectStep.IdleStep
    val progressVisible get() = loadingVisible
    val readonlyVisible get() = loadingVisible
    val settingsInfoVisible get() = step == PinSelectStep.SettingsStep(1) || errorMessage != null
    val finishSignal get() = step is PinSelectStep.DoneStep
    val ageStepVisible get() = step == PinSelectStep.SettingsStep(1)
    val pinStepVisible get() = inputFormVisible && !ageStepVisible

    /** The message of an error step, null on the others. */
    val errorMessage: String?
        get() = when (step) {
            is PinSelectStep.Error -> step.error
            is PinSelectStep.UnexpectedErrorStep -> authError?.message ?: step.message
            else -> null
        }
}
