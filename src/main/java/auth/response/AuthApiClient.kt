/*
 * Builds POST requests to the token endpoint of an Auth0 domain. The constructor wires the Auth0
 * networking client to a RequestFactory that parses error responses with AuthErrorParser and adds
 * an Auth0-Client header. requestToken merges the caller's non-null parameters with client_id and
 * returns the request without running it.
 */
package auth.response

import com.auth0.android.Auth0
import com.auth0.android.authentication.AuthenticationException
import com.auth0.android.request.AuthenticationRequest
import com.auth0.android.request.ErrorAdapter
import com.auth0.android.request.internal.BaseAuthenticationRequest
import com.auth0.android.request.internal.GsonAdapter
import com.auth0.android.request.internal.GsonProvider
import auth0request.RequestFactory
import com.auth0.android.result.Credentials
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import okhttp3.HttpUrl.Companion.toHttpUrl

@Suppress("JoinDeclarationAndAssignment")
public class AuthApiClient(private val options: Auth0) {

    private val client: RequestFactory<AuthenticationException>
    private val gson: Gson

    init {
        val apiClient = options.networkingClient
        gson = GsonProvider.gson
        val mapEntryLinkedTreeMap = object : TypeToken<Map<String, Any>>() {}
        val mapAdapter = GsonAdapter(mapEntryLinkedTreeMap, gson)
        val errorAdapter: ErrorAdapter<AuthenticationException> = AuthErrorParser(mapAdapter)
        client = RequestFactory(apiClient, errorAdapter)
        // This header is set once on the shared factory, so each request that client builds
        // carries it.
        client.baseHeaders["Auth0-Client"] = options.auth0UserAgent.value
    }

    public fun requestToken(parameters: Map<String, String?>): AuthenticationRequest {
        // The URL is the domain URL with the path segments oauth and token appended.
        val url = options.getDomainUrl().toHttpUrl()
            .newBuilder()
            .addPathSegment("oauth")
            .addPathSegment("token")
            .build()
        // client_id goes in first, so a caller parameter named client_id put afterwards replaces
        // it.
        val authorizationParameters = ParameterBuilder.newBuilder()
            .withClientId(options.clientId)
        // Only parameters with a value are sent
        parameters.filterValues { it != null }
            .map { authorizationParameters.params.put(it.key, it.value!!) }
        val requestParameters = authorizationParameters.toMap()
        val adapter = GsonAdapter(Credentials::class.java, gson)
        val request = client.post(url.toString(), adapter)
        val authRequest = BaseAuthenticationRequest(request)
        // Parameters are added to the request that authRequest wraps, so the returned object
        // carries them when executed.
        request.addParameters(requestParameters)
        return authRequest
    }
}
