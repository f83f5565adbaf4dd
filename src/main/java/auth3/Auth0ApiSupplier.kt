/*
 * Adapts a dagger `Lazy` into a plain function, so Kotlin's `lazy` can wrap it.
 */
package auth3

import app.auth.api.PinAuthApi as Auth0Api

internal class Auth0ApiSupplier(val auth0Provider: dagger.Lazy<Auth0Api?>) : () -> Auth0Api? {
    override fun invoke(): Auth0Api? {
        return auth0Provider.get()
    }
}
