/*
 * Part of the sign-in service stand-in (README, "Portal login"): the Auth0 Android SDK's account
 * (com.auth0.android.Auth0) under the obfuscated names the sign-in service's files call: a is the
 * client id, b the tenant's address (b() as text), c the SDK's client header (c.b its value). Unlike
 * the served SDK, it takes an http:// address, so the tenant can be the stand-in on loopback.
 */
package r7

import android.util.Base64

class a_2(val a: String, domain: String) {
    val b: Url? = Url(domain.trimEnd('/') + "/")

    val c = UserAgent(
        Base64.encodeToString("""{"name":"Auth0.Android","version":"2.10.2"}""".toByteArray(), Base64.URL_SAFE or Base64.NO_WRAP)
    )

    fun b(): String = b!!.j

    /** The client header (Auth0-Client, the auth0Client parameter): b is its value. */
    class UserAgent(val b: String)

    /** An address as the code builds it (OkHttp's HttpUrl under its obfuscated names): f() newBuilder, j the text. */
    class Url(val j: String) {
        fun f() = Builder(j)

        /** a(segment) adds a path segment, d() builds. */
        class Builder(private var url: String) {
            fun a(segment: String) = apply { url = url.trimEnd('/') + "/" + segment }

            fun d() = Url(url)
        }
    }
}
