/*
 * Part of the sign-in service stand-in (README, "Portal login"): the Auth0 Android SDK's parameter
 * builder (com.auth0.android.authentication.ParameterBuilder) under the obfuscated names the password
 * login calls: c_2.b.a() a new builder, a its parameters, a() a copy of them.
 */
package s7

class c_2 private constructor() {
    val a = LinkedHashMap<String, String>()

    fun a(): Map<String, String> = LinkedHashMap(a)

    companion object b {
        fun a() = c_2()
    }
}
