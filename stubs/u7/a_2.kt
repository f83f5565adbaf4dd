/*
 * Part of the sign-in service stand-in (README, "Portal login"): the Auth0 Android SDK's result
 * callback (com.auth0.android.callback.Callback) under the obfuscated name the sign-in service's
 * files implement it by: a is onSuccess, b is onFailure.
 */
package u7

interface a_2<T, U : Exception> {
    fun a(result: T)

    fun b(error: U)
}
