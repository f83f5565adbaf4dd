/*
 * Part of the sign-in service stand-in (README, "Portal login"): the Auth0 Android SDK's token
 * request (com.auth0.android.request.internal.BaseAuthenticationRequest, x7.a_2 in the sign-in
 * service's files: d(name, value) adds a parameter, a.a(callback) sends it) and the part of its
 * authentication client that makes one (TokenClient, the client the code holds as h or apiClient;
 * a is its account). A request is POST oauth/token on the tenant with the client id and its
 * parameters as JSON; the answer's tokens become the credentials, an error answer the SDK's
 * authentication error (its error and error_description).
 */
package x7

import com.google.gson.Gson
import com.google.gson.JsonObject
import com.google.gson.JsonParser
import java.net.HttpURLConnection
import java.net.URL
import java.util.Date
import kotlin.concurrent.thread
import v7.AuthenticationException

class TokenClient(val a: r7.a_2) {
    fun a(parameters: Map<String, String>): a_2 = a_2(a, parameters)
}

class a_2(private val account: r7.a_2, parameters: Map<String, String>) {
    private val parameters = LinkedHashMap<String, String>().apply {
        put("client_id", account.a)
        putAll(parameters)
    }

    /** A null value adds nothing. */
    fun d(name: String, value: String?) = apply { if (value != null) parameters[name] = value }

    val a = Request()

    inner class Request {
        /** Sends the request on a background thread; the callback gets the credentials or the error. */
        fun a(callback: u7.a_2<y7.a_2, AuthenticationException>) {
            thread(name = "auth0-token") {
                val result = runCatching { send() }
                result.exceptionOrNull()?.let {
                    callback.b(it as? AuthenticationException ?: AuthenticationException("Failed to execute the network request", it))
                }
                result.getOrNull()?.let { callback.a(it) }
            }
        }
    }

    private fun send(): y7.a_2 {
        val connection = URL(account.b!!.f().a("oauth").a("token").d().j).openConnection() as HttpURLConnection
        connection.requestMethod = "POST"
        connection.doOutput = true
        connection.setRequestProperty("Content-Type", "application/json")
        connection.setRequestProperty("Auth0-Client", account.c.b)
        connection.outputStream.use { it.write(Gson().toJson(parameters).toByteArray()) }
        val ok = connection.responseCode in 200..299
        val body = (if (ok) connection.inputStream else connection.errorStream).bufferedReader().use { it.readText() }
        val json = runCatching { JsonParser.parseString(body).asJsonObject }.getOrElse { JsonObject() }
        fun text(name: String) = json[name]?.takeIf { !it.isJsonNull }?.asString
        if (!ok) {
            throw AuthenticationException(text("error") ?: "a0.sdk.internal_error.unknown", text("error_description") ?: body)
        }
        val expiresIn = json["expires_in"]?.asLong ?: 0L
        return y7.a_2(
            text("id_token"), text("access_token").orEmpty(), text("token_type") ?: "Bearer",
            text("refresh_token"), Date(System.currentTimeMillis() + expiresIn * 1000), text("scope")
        )
    }
}
