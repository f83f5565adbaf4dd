/*
 * Sealed set of terms-screen states: three stateless objects, plus UpdatedTerms carrying the terms
 * text.
 */
package app.terms2

sealed class TermsState {
  object Idle : TermsState()

  object Loaded : TermsState()

  object Empty : TermsState()

  data class UpdatedTerms(val terms: String) : TermsState() {
    override fun toString() = "UPDATED_TERMS(terms=$terms)"
  }
}
