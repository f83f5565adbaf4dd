/*
 * Wraps Auth0 for the PIN auth API: starting logout, wiping stored token entries, reading the
 * access token, a browser-based PKCE login and a username/password login. Collaborators come from
 * javax.inject Providers and are fetched with get() on each call. Both logins turn callback APIs
 * into suspend calls with suspendCoroutine. The continuation goes into WebLoginCallback or
 * PasswordAuthCallback, and the caller stays suspended until that callback resumes it.
 */
package auth

import android.content.Context
import android.net.Uri
import android.text.TextUtils
import android.util.Log
import com.auth0.android.Auth0Exception
import v7.AuthenticationException
import v7.AuthenticationActivity
import java.util.Locale
import javax.inject.Provider
import kotlin.coroutines.suspendCoroutine
import kotlinx.coroutines.withContext
import app.auth4.PortalLogoutLauncher
import app.auth4.WebLoginCallback
import app.auth.credentials.AuthContext
import auth5.Auth0Repository
import app.auth.ui.PasswordAuth
import app.auth.ui.PasswordAuthCallback
import app.auth.api.PinAuthApi
import app.auth.config.realm
import app.auth.config.scheme

internal class Auth0AuthManager(
    private val authenticationLoader: Provider<PortalLogoutLauncher>,
    private val auth0Api: Provider<AuthContext>,
    private val auth0Repository: Provider<Auth0Repository>,
    private val passwordAuth: Provider<PasswordAuth>
) : PinAuthApi {

    /**
     * Passes the context to launchLogout. Any exception is caught by runCatching and only logged
     * with Timber, so callers never see it.
     */
    override fun attachContext(credentials: Context) {
        val launcher = authenticationLoader.get()
        runCatching {
            launcher.launchLogout(credentials)
        }.onFailure { e ->
            timber.log.Timber.e(e)
        }
    }

    /**
     * Calls b.e on the credentials manager once for each of seven com.auth0 key names; nothing is
     * returned.
     */
    override fun clearState() {
        with(auth0Api.get().credentialsManager) {
            b.e("com.auth0.access_token")
            b.e("com.auth0.refresh_token")
            b.e("com.auth0.id_token")
            b.e("com.auth0.token_type")
            b.e("com.auth0.expires_at")
            b.e("com.auth0.scope")
            b.e("com.auth0.cache_expires_at")
        }
    }

    /**
     * awaitAccessToken runs on the AuthContext's IO dispatcher, and its nullable result is
     * returned as is.
     */
    override suspend fun fetchPin(): String? = auth0Api.get().let { authContext ->
        withContext(authContext.dispatchers.io) {
            authContext.awaitAccessToken()
        }
    }

    /**
     * Builds the authorize request by hand and opens it in AuthenticationActivity. When no browser
     * resolves from the package manager, the callback instead gets an AuthenticationException
     * coded a0.browser_not_available, and no activity starts.
     */
    override suspend fun checkSetup(context: Context) {
        val auth0 = authenticationLoader.get()
        suspendCoroutine<Unit> { continuation ->
            val account = auth0.account
            val authParameters = LinkedHashMap<String, String>()
            val headers = LinkedHashMap<String, String>()
            val browserConfig = v7.g_2(false, 0, v7.c_2(null, null), null)
            authParameters["audience"] = auth0.config.audience
            authParameters["scope"] = auth0.config.scope
            val scheme = auth0.config.scheme
            // A scheme with uppercase letters only logs a warning; the flow carries on with it
            // unchanged.
            if (scheme != scheme.lowercase(Locale.ROOT)) {
                Log.w(
                    v7.q_2.b,
                    "Please provide the scheme in lowercase and make sure it's the same configured in the intent filter. Android expects the scheme to be lowercase."
                )
            }
            val clientInfo: String = auth0.clientInfoSource.get().clientInfo
            for ((key, value) in mapOf("tv2ClientInfo" to clientInfo)) {
                if (value != null) {
                    authParameters[key] = value.toString()
                }
            }

            val callback = WebLoginCallback(continuation, auth0)
            // The shared slot v7.q_2.c is cleared first and set to the new request only on the
            // browser branch, so a failed browser check leaves it null.
            v7.q_2.c = null
            if (browserConfig.a(context.packageManager) == null) {
                val exc = AuthenticationException(
                    "An error occurred when trying to authenticate with the server.",
                    null as Auth0Exception?
                )
                exc.a = "a0.browser_not_available"
                exc.c = "No compatible Browser application is installed."
                callback.b(exc)
            } else {
                val request = v7.m_2(account, callback, authParameters, browserConfig)
                request.f.putAll(headers)
                request.i = null
                request.j = null
                request.k = if (TextUtils.isEmpty(null)) request.h.a.b() else null
                v7.q_2.c = request
                // The !! throws NullPointerException if no redirect URI can be built from the
                // scheme, package name and account.b(); this happens before any URL is opened.
                val uri = v7.d_2.a(scheme, context.applicationContext.packageName, account.b())!!
                request.e["scope"] = if (request.e.containsKey("scope")) {
                    f.a_2.y(request.e.getValue("scope"))
                } else {
                    "openid profile email"
                }
                // Since request.i was set to null above, the PKCE object is always created here
                // from request.h, the redirect URI and request.f.
                if (request.i == null) {
                    request.i = v7.n_2(request.h, uri, request.f)
                }
                val challenge = request.i!!
                challenge.d.let { codeChallenge ->
                    request.e["code_challenge"] = codeChallenge
                    request.e["code_challenge_method"] = "S256"
                    Log.v("m", "Using PKCE authentication flow")
                }

                request.e["auth0Client"] = request.c.c.b
                request.e["client_id"] = request.c.a

                request.e["redirect_uri"] = uri

                // State and nonce, null when absent, pass through m_2.d1 before the URL is built.
                val state = v7.m_2.d1(request.e["state"])
                val nonce = v7.m_2.d1(request.e["nonce"])
                request.e["state"] = state
                request.e["nonce"] = nonce

                // The URL is the base from request.c.b plus the authorize segment, with every
                // entry of request.e appended as a query parameter in map order.
                val urlBuilder = request.c.b!!.f()
                urlBuilder.a("authorize")
                Uri.parse(urlBuilder.d().j)
                    .buildUpon()
                    .let { builder ->
                        for ((key, value) in request.e) {
                            builder.appendQueryParameter(key, value)
                        }

                        builder.build()
                    }
                    .let {
                        Log.d("m", "Using the following Authorize URI: $it")
                        AuthenticationActivity.a(context, it, request.g)
                    }
            }
        }
    }

    /**
     * Uses the password-realm grant with config.realm when a realm is set, and the plain password
     * grant otherwise. The result is cast to x7.a_2, which throws ClassCastException for any other
     * type. It then gets audience and scope and is started with PasswordAuthCallback, so the call
     * returns only once that callback resumes the continuation.
     */
    override suspend fun savePin(usernameOrEmail: String, password: String) {
        passwordAuth.get().apply {
            suspendCoroutine<Unit> { continuation ->
                ((config.realm?.let { realm ->
                    apiClient.get().a(s7.c_2.b.a().apply {
                        a["username"] = usernameOrEmail
                        a["password"] = password
                        a["grant_type"] = "http://auth0.com/oauth/grant-type/password-realm"
                        a["realm"] = realm
                    }.a())
                } ?: apiClient.get()
                    .a(s7.c_2.b.a().apply {
                        a["username"] = usernameOrEmail
                        a["password"] = password
                        a["grant_type"] = "password"
                    }.a())) as x7.a_2)
                    .let {
                        it.d("audience", config.audience)
                        it.d("scope", config.scope)
                        it.a.a(PasswordAuthCallback(continuation, this))
                    }
            }
        }
    }

}
