/*
 * Passes pairs of scope and ref fields to helper calls, then calls scope.a with a value wrapping
 * 88.
 */
package app.forecast3

class ConstrainAsBlock2(val ref: m2.g_2) : Function1<m2.f_2, kotlin.Unit> {

    override fun invoke(scope: m2.f_2) {
        m2.w_2.a_2.a(scope.e, scope.c.c)
        m2.c0_2.a_2.a(scope.d, scope.c.b)
        m2.w_2.a_2.a(scope.g, ref.c)
        val top = m2.u_2.a
        val margin = m2.t_2(88)
        scope.a(m2.v_2(margin))
    }

}
