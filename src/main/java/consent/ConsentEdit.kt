package consent

/**
 * An Edit carries a full new ConsentState, while Clear carries no state at all.
 */
sealed class ConsentEdit {
    data class Edit(val consentState: ConsentState) : ConsentEdit()
    object Clear : ConsentEdit()
}
