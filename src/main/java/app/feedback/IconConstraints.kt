/*
 * Stateless one-argument lambda that makes three helper calls, pairing the argument's fields e, g
 * and f with fields c, e and d of p1.c.
 */
package app.feedback

import kotlin.jvm.internal.Lambda

object IconConstraints : Lambda<Unit>(1), (m2.f_2) -> Unit {

    override fun invoke(p1: m2.f_2) {
        m2.w_2.a_2.a(p1.e, p1.c.c, 0.0f, 0.0f, 6, null)
        m2.w_2.a_2.a(p1.g, p1.c.e, 0.0f, 0.0f, 6, null)
        m2.c0_2.a_2.a(p1.f, p1.c.d, 0.0f, 0.0f, 6, null)
    }

}
