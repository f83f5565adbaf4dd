/*
 * Closed set of three error categories, each built from the Throwable that caused it.
 */
package core.providers

sealed class ResolvedError(error: Throwable) {
    class NetworkError(error: Throwable) : ResolvedError(error)
    class CancelledError(error: Throwable) : ResolvedError(error)
    class UnknownError(error: Throwable) : ResolvedError(error)
}
