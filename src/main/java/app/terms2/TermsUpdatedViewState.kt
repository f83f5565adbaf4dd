package app.terms2

/**
 * A null result means no TermsState is held yet.
 */
data class TermsUpdatedViewState(
  val termsState: TermsState? = null
) {
  /** The screen's name for termsState. */
  val result: TermsState? get() = termsState
}
