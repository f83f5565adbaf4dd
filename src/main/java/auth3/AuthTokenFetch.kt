/*
 * Fetches a PIN through the given Auth0 handler's router and returns the result.
 */
package auth3

internal class AuthTokenFetch(private val handler: AuthHandlerAuth0) {
    suspend operator fun invoke() = handler.router.fetchPin()
}
