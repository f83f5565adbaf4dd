/*
 * Stateless lambda that returns f.e_2.K applied to the given modifier and the result of f.c_2.u;
 * RateDialogContent passes it to y0.e_2.b for the button.
 */
package app.feedback

import kotlin.jvm.internal.Lambda

object RippleModifier : Lambda<y0.f_2>(3), (y0.f_2, m0.g_2, Int) -> y0.f_2 {

    override fun invoke(
        modifier: y0.f_2,
        composer: m0.g_2,
        changed: Int
    ): y0.f_2 {
        composer.e(637062173)
        val rippleMod = f.e_2.K(
            modifier,
            f.c_2.u(composer.C(i9.r_2.a_5).a(), true, false, true, true, 0.0f, 0.0f, 0.0f, 0.0f, composer, 27696, 484)
        )
        composer.L()

        return rippleMod
    }

}
