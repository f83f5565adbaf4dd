package consent

/**
 * An Edit carries a full new ConsentState, while Clear carries no state at all.
 */
sealed class ConsentEdit {
    /** The consent screen's loading flag: no state is loading; Clear is the form emptied while a user loads. */
    val isLoading: Boolean get() = this is Clear

    data class Edit(val consentState: ConsentState) : ConsentEdit()
    object Clear : ConsentEdit()
}
