/*
 * Visitor whose visitKeyed returns the same T that the given keyed context's key produces.
 */
package app.context2

interface ContextVisitor {
    fun <T> visitKeyed(context: ContextKeyed<T>): T
}
