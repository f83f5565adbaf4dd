/*
 * Lambda capturing two m2.g_2 values: it passes an m2.v_2 to p1.a, pairs e and g with p1.c, then
 * p1.d with n1.d and p1.f with n2.b.
 */
package app.feedback

import kotlin.jvm.internal.Lambda

class TextConstraints(@JvmField val n1: m2.g_2, @JvmField val n2: m2.g_2) : Lambda<Unit>(1),
    (m2.f_2) -> Unit {

    override fun invoke(p1: m2.f_2) {
        m2.u_2.a
        p1.a(m2.v_2(m2.s_2.a))
        m2.w_2.a_2.a(p1.e, p1.c.c, 0.0f, 0.0f, 6, null)
        m2.w_2.a_2.a(p1.g, p1.c.e, 0.0f, 0.0f, 6, null)
        m2.c0_2.a_2.a(p1.d, n1.d, 0.0f, 0.0f, 6, null)
        m2.c0_2.a_2.a(p1.f, n2.b, 0.0f, 0.0f, 6, null)
    }

}
