/*
 * Builds GET requests for an API client, each carrying an Accept-Language header and sharing one
 * lazily created dispatcher.
 */
package auth0request

import auth0client.ApiClient
import auth0client.DefaultErrorAdapter
import auth0client.ErrorAdapter
import auth0client.HttpMethod
import auth0client.Request
import com.auth0.android.Auth0Exception
import java.util.Locale

class RequestFactory<U : Auth0Exception>(
    private val client: ApiClient,
    private val errorAdapter: ErrorAdapter<U>
) {

    /**
     * Computed once per factory from the default locale at construction, falling back to "en_US"
     * when its string form is empty, so later locale changes are not picked up.
     */
    private val headers: Map<String, String> = mapOf(
        "Accept-Language" to Locale.getDefault().toString().ifEmpty { "en_US" }
    )

    operator fun <T> invoke(url: String, responseAdapter: DefaultErrorAdapter<T>): Request<T, U> {
        return createRequest(HttpMethod.GetMethod, url, responseAdapter, errorAdapter)
    }

    private fun <T> createRequest(
        method: HttpMethod,
        url: String,
        responseAdapter: DefaultErrorAdapter<T>,
        errorAdapter: ErrorAdapter<U>
    ): Request<T, U> {
        // Shared dispatcher, created lazily with double-checked locking
        val dispatcher = CommonDispatcher.instance ?: run {
            // The second null check inside the lock means two threads that both saw null create
            // only one instance.
            synchronized(CommonDispatcher) {
                if (CommonDispatcher.instance == null) {
                    CommonDispatcher.instance = CommonDispatcher(DefaultDispatcher())
                }
            }
            CommonDispatcher.instance!!
        }
        // Each request gets the factory's headers added after construction.
        return RequestImpl(method, url, client, responseAdapter, errorAdapter, dispatcher)
            .apply { headers.forEach { (name, value) -> addHeader(name, value) } }
    }
}
