/*
 * Contract for turning any Throwable into one ResolvedError category.
 */
package core.providers

interface ErrorResolver {
    fun resolve(error: Throwable): ResolvedError
}
