/*
 * Declares an element that hands itself to a ContextVisitor through accept.
 */
package app.context2

import y0.f_2

interface ContextElement : f_2.c_2 {
    fun accept(visitor: ContextVisitor)
}
