/*
 * Passes three refs fields to three context members; only the first also gets medium spacing.
 */
package app.forecast3

import m2.g_2
import m2.f_2
import app.ui.theme.Dimens

class ConstrainedRefsLambda(
    private val refs: g_2
) : (f_2) -> Unit {
    override fun invoke(context: f_2) {
        context.f.a(refs.b, Dimens.Spacing.medium)
        context.e.a(refs.c)
        context.g.a(refs.e)
    }
}
