package app.forecast3

import v1.u_2
import v1.x_2

/**
 * Applies the tag given at construction to every receiver it is invoked with.
 */
class SemanticsTagLambda(private val tag: String) : (x_2) -> Unit {

    override fun invoke(semantics: x_2) = u_2.h(semantics, tag)
}
