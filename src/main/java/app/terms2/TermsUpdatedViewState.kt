package app.terms2

/**
 * A null result means no TermsState is held yet.
 */
internal data class TermsUpdatedViewState(
  val result: TermsState? = null
)
