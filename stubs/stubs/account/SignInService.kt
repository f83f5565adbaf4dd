/*
 * Stand-in for the sign-in service (an Auth0 tenant) of the portal login, for tests
 * and the local start (README). It is not the real service: it answers on the account stand-in's
 * server (AccountBackend hands it the tenant's paths) and signs in that back end's users, so the
 * access tokens it issues are that back end's session tokens. Paths: the login page
 * (GET, POST authorize: the user's e-mail and password as a form; a match, or the browser's session
 * cookie from an earlier one, sends the browser back to redirect_uri with a one-time code and the
 * state), the tokens (POST oauth/token, JSON or form: the code with its PKCE verifier (S256), a
 * refresh token, or the password grants) and the logout (GET v2/logout: the browser's session ends
 * and it goes back to returnTo). It signs no ID token. Errors come as the tenant's
 * {"error", "error_description"}.
 */
package stubs.account

import com.google.gson.Gson
import com.google.gson.JsonParser
import com.sun.net.httpserver.HttpExchange
import java.net.URLDecoder
import java.net.URLEncoder
import java.security.MessageDigest
import java.security.SecureRandom
import java.util.Base64
import java.util.concurrent.ConcurrentHashMap

class SignInService(
    /** The user id of an e-mail and password, or null. */
    private val checkPassword: (String, String) -> Long?,
    /** Opens a session of the account back end for a user id; its token is the access token. */
    private val openSession: (Long) -> String
) {
    /** Seconds an access token lasts (expires_in). */
    @Volatile var accessTokenSeconds = 86400L

    /** The browser sessions: cookie to user id. */
    val browserSessions = ConcurrentHashMap<String, Long>()

    private class Grant(val userId: Long, val clientId: String, val redirectUri: String, val challenge: String)

    private val codes = ConcurrentHashMap<String, Grant>()
    private val refreshTokens = ConcurrentHashMap<String, Pair<Long, String>>()
    private val random = SecureRandom()

    fun handles(path: String) = path == "/authorize" || path == "/oauth/token" || path == "/v2/logout"

    fun handle(exchange: HttpExchange, method: String, path: String, body: String) {
        val query = form(exchange.requestURI.rawQuery.orEmpty())
        val cookie = exchange.requestHeaders.getFirst("Cookie")?.split(';')?.map { it.trim() }
            ?.firstOrNull { it.startsWith("sso=") }?.substringAfter('=')
        when (path) {
            "/authorize" -> authorize(exchange, method, query, form(body), cookie)
            "/v2/logout" -> {
                cookie?.let { browserSessions.remove(it) }
                exchange.responseHeaders.add("Set-Cookie", "sso=; Max-Age=0")
                query["returnTo"]?.let { redirect(exchange, it) } ?: answer(exchange, 200, "text/plain", "Signed out")
            }
            else -> token(exchange, method, body, exchange.requestHeaders.getFirst("Content-Type").orEmpty())
        }
    }

    private fun authorize(exchange: HttpExchange, method: String, query: Map<String, String>, post: Map<String, String>, cookie: String?) {
        val clientId = query["client_id"].orEmpty()
        val redirectUri = query["redirect_uri"].orEmpty()
        val challenge = query["code_challenge"].orEmpty()
        if (query["response_type"] != "code" || clientId.isEmpty() || redirectUri.isEmpty() ||
            challenge.isEmpty() || query["code_challenge_method"] != "S256"
        ) {
            return answer(exchange, 400, "text/plain", "Not an authorization code request with PKCE (S256)")
        }
        var userId = cookie?.let { browserSessions[it] }
        val tried = method == "POST"
        if (userId == null && tried) {
            userId = checkPassword(post["username"].orEmpty(), post["password"].orEmpty())
            if (userId != null) {
                val session = newToken()
                browserSessions[session] = userId
                exchange.responseHeaders.add("Set-Cookie", "sso=$session; HttpOnly")
            }
        }
        if (userId == null) {
            val error = if (tried) "<p>Wrong e-mail or password</p>" else ""
            return answer(
                exchange, 200, "text/html",
                "<html><body>$error<form method=\"post\"><input name=\"username\"><input name=\"password\" type=\"password\">" +
                    "<button>Sign in</button></form></body></html>"
            )
        }
        val code = newToken()
        codes[code] = Grant(userId, clientId, redirectUri, challenge)
        val state = query["state"]?.let { "&state=" + URLEncoder.encode(it, "UTF-8") }.orEmpty()
        redirect(exchange, "$redirectUri?code=$code$state")
    }

    private fun token(exchange: HttpExchange, method: String, body: String, contentType: String) {
        val post = if (contentType.startsWith("application/json")) {
            runCatching { JsonParser.parseString(body).asJsonObject.entrySet().associate { it.key to it.value.asString } }.getOrDefault(emptyMap())
        } else {
            form(body)
        }
        val clientId = post["client_id"].orEmpty()
        fun refuse(error: String, description: String) =
            answer(exchange, 403, "application/json", Gson().toJson(mapOf("error" to error, "error_description" to description)))
        if (method != "POST" || clientId.isEmpty()) return refuse("invalid_request", "POST with a client_id")
        val userId = when (post["grant_type"]) {
            "authorization_code" -> {
                val grant = codes.remove(post["code"].orEmpty())
                    ?: return refuse("invalid_grant", "Invalid authorization code")
                val verifier = post["code_verifier"].orEmpty()
                val challenge = Base64.getUrlEncoder().withoutPadding()
                    .encodeToString(MessageDigest.getInstance("SHA-256").digest(verifier.toByteArray(Charsets.US_ASCII)))
                when {
                    grant.clientId != clientId || grant.redirectUri != post["redirect_uri"] ->
                        return refuse("invalid_grant", "The code was issued to another client or address")
                    grant.challenge != challenge -> return refuse("invalid_grant", "Failed to verify code verifier")
                }
                grant.userId
            }
            "refresh_token" -> refreshTokens[post["refresh_token"].orEmpty()]?.takeIf { it.second == clientId }?.first
                ?: return refuse("invalid_grant", "Unknown or invalid refresh token.")
            "password", "http://auth0.com/oauth/grant-type/password-realm" ->
                checkPassword(post["username"].orEmpty(), post["password"].orEmpty())
                    ?: return refuse("invalid_grant", "Wrong email or password.")
            else -> return refuse("unsupported_grant_type", "Unsupported grant type: ${post["grant_type"]}")
        }
        val refreshToken = post["refresh_token"] ?: newToken().also { refreshTokens[it] = userId to clientId }
        val tokens = mapOf(
            "access_token" to openSession(userId),
            "refresh_token" to refreshToken,
            "token_type" to "Bearer",
            "expires_in" to accessTokenSeconds,
            "scope" to (post["scope"] ?: "openid profile email offline_access")
        )
        answer(exchange, 200, "application/json", Gson().toJson(tokens))
    }

    private fun newToken() = ByteArray(24).also { random.nextBytes(it) }.joinToString("") { "%02x".format(it) }

    private fun form(text: String): Map<String, String> = text.split('&').filter { '=' in it }.associate {
        URLDecoder.decode(it.substringBefore('='), "UTF-8") to URLDecoder.decode(it.substringAfter('='), "UTF-8")
    }

    private fun redirect(exchange: HttpExchange, location: String) {
        exchange.responseHeaders.add("Location", location)
        exchange.sendResponseHeaders(302, -1)
    }

    private fun answer(exchange: HttpExchange, status: Int, type: String, text: String) {
        val bytes = text.toByteArray()
        exchange.responseHeaders.add("Content-Type", "$type; charset=utf-8")
        exchange.sendResponseHeaders(status, bytes.size.toLong())
        exchange.responseBody.write(bytes)
    }
}
