/*
 * Part of the sign-in service stand-in (README, "Portal login"): the Auth0 Android SDK's web login
 * and logout (com.auth0.android.provider) under the obfuscated names the sign-in service's files
 * call, written from those calls. No browser is shown here: AuthenticationActivity.a opens the
 * tenant's page in the device's browser (g_2.a finds one), and the browser's return to the app's
 * callback address comes back through AuthenticationActivity, which resumes the request waiting in
 * q_2.c: the login (m_2) exchanges the code for tokens with its PKCE verifier (n_2), the logout (j_2)
 * reports success. The served SDK refuses an http:// tenant and keeps these members internal.
 */
package v7

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.net.Uri
import android.os.Bundle
import android.util.Base64
import com.auth0.android.Auth0Exception
import java.security.MessageDigest
import java.security.SecureRandom

/** The SDK's AuthenticationException; a is its code, c its description. */
class AuthenticationException(message: String, cause: Throwable?) : Auth0Exception(message, cause) {
    @JvmField var a: String? = null
    @JvmField var c: String? = null

    constructor(code: String, description: String) : this("An error occurred when trying to authenticate with the server.", null) {
        a = code
        c = description
    }
}

/** A login or logout waiting for the browser's return. */
interface ResumableManager {
    fun resume(result: Uri): Boolean
}

/** WebAuthProvider: b its log tag, c the request waiting for the browser's return. */
object q_2 {
    const val b = "q"

    @JvmField var c: ResumableManager? = null
}

/** The browser picker: the packages allowed (null: any) and the one preferred. */
class c_2(val allowedPackages: List<String>?, val preferredPackage: String?)

/** The custom tab options; a(packageManager) is the browser to open the page in, or null without one. */
class g_2(val showTitle: Boolean, val toolbarColor: Int, val browserPicker: c_2, val ephemeral: Any?) {
    fun a(packageManager: PackageManager): String? {
        val browsers = packageManager.queryIntentActivities(Intent(Intent.ACTION_VIEW, Uri.parse("http://www.example.com")), 0)
            .map { it.activityInfo.packageName }
            .filter { browserPicker.allowedPackages?.contains(it) ?: true }
        return browserPicker.preferredPackage?.takeIf { it in browsers } ?: browsers.firstOrNull()
    }
}

/** CallbackHelper: a(scheme, package, tenant) is the address the tenant sends the browser back to. */
object d_2 {
    fun a(scheme: String, packageName: String, domain: String): String? =
        Uri.parse(domain).authority?.let { "$scheme://$it/android/$packageName/callback" }
}

/** PKCE: d is the challenge sent with the login, the verifier goes with the code exchange. */
class n_2(private val client: x7.TokenClient, private val redirectUri: String, private val headers: Map<String, String>) {
    private val verifier = randomText(32)

    val d: String = Base64.encodeToString(
        MessageDigest.getInstance("SHA-256").digest(verifier.toByteArray(Charsets.US_ASCII)),
        Base64.URL_SAFE or Base64.NO_WRAP or Base64.NO_PADDING
    )

    fun getToken(code: String, callback: u7.a_2<y7.a_2, AuthenticationException>) = client.a(
        mapOf("grant_type" to "authorization_code", "code" to code, "redirect_uri" to redirectUri, "code_verifier" to verifier)
    ).apply { headers.forEach { (name, value) -> d(name, value) } }.a.a(callback)
}

/**
 * OAuthManager: c the account, e the authorize parameters (a code is asked for), f the headers, g the tab options, h the
 * token client, i the PKCE, j the ID token leeway and k its issuer (kept, not checked: the stand-in
 * tenant signs no ID token).
 */
class m_2(
    @JvmField val c: r7.a_2,
    private val callback: u7.a_2<y7.a_2, AuthenticationException>,
    parameters: Map<String, String>,
    @JvmField val g: g_2
) : ResumableManager {
    @JvmField val e: MutableMap<String, String> = LinkedHashMap(parameters).apply { put("response_type", "code") }
    @JvmField val f: MutableMap<String, String> = LinkedHashMap()
    @JvmField val h = x7.TokenClient(c)
    @JvmField var i: n_2? = null
    @JvmField var j: Int? = null
    @JvmField var k: String? = null

    override fun resume(result: Uri): Boolean {
        val values = result.queryParameterNames.associateWith { result.getQueryParameter(it).orEmpty() }
        when {
            values.isEmpty() -> callback.b(
                AuthenticationException("a0.authentication_canceled", "The user closed the browser app and the authentication was canceled.")
            )
            values.containsKey("error") -> callback.b(AuthenticationException(values.getValue("error"), values["error_description"].orEmpty()))
            values["state"] != e["state"] -> callback.b(AuthenticationException("access_denied", "The received state is invalid. Try again."))
            else -> i!!.getToken(values["code"].orEmpty(), callback)
        }
        return true
    }

    companion object {
        /** The given state or nonce, else a new random one. */
        fun d1(value: String?): String = value ?: randomText(32)
    }
}

/** LogoutManager: c the account, e the logout parameters (returnTo), f the tab options. */
class j_2(
    @JvmField val c: r7.a_2,
    private val callback: u7.a_2<Void?, AuthenticationException>,
    returnToUrl: String,
    @JvmField val f: g_2,
    federated: Boolean
) : ResumableManager {
    @JvmField val e: MutableMap<String, String> = LinkedHashMap<String, String>().apply {
        put("returnTo", returnToUrl)
        if (federated) put("federated", "1")
    }

    override fun resume(result: Uri): Boolean {
        if (result == Uri.EMPTY) {
            callback.b(AuthenticationException("a0.authentication_canceled", "The user closed the browser app so the logout was cancelled."))
        } else {
            callback.a(null)
        }
        return true
    }
}

/**
 * The SDK's activity between the app and the browser: a(context, uri, options) opens the page in the
 * browser; the browser's return (the callback address, or nothing when it was closed) starts this
 * activity, which hands it to the waiting request and closes.
 */
class AuthenticationActivity : Activity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val request = q_2.c
        q_2.c = null
        request?.resume(intent?.data ?: Uri.EMPTY)
        finish()
    }

    companion object {
        fun a(context: Context, uri: Uri, options: g_2) {
            context.startActivity(
                Intent(Intent.ACTION_VIEW, uri).setPackage(options.a(context.packageManager)).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            )
        }
    }
}

private fun randomText(bytes: Int): String = Base64.encodeToString(
    ByteArray(bytes).also { SecureRandom().nextBytes(it) }, Base64.URL_SAFE or Base64.NO_WRAP or Base64.NO_PADDING
)
