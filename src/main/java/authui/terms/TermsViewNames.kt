package authui.terms

import app.terms.TermsUpdateView

/*
 * The terms screen's names for TermsUpdateView's members: the state, the load and the accept.
 */
internal val TermsUpdateView.state get() = viewState()

internal fun TermsUpdateView.load() = onSecondaryAction()

internal fun TermsUpdateView.acceptTerms() = onPrimaryAction()
