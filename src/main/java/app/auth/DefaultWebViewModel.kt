/*
 * Turns a link into a web-view URL and publishes it to observers. An access token is optionally
 * added or replaced in the query, a webview=true flag is appended, and the result is emitted on a
 * replaying shared flow. setValue launches this work in the view model scope, so emission is
 * asynchronous and stops if that scope is cancelled.
 */
package app.auth

import android.net.Uri
import androidx.lifecycle.viewModelScope
import app.analytics3.UserService2 as AuthApi
import kotlinx.coroutines.channels.BufferOverflow
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.launch
import preferences.PreferencesViewModel

class DefaultWebViewModel(
    private val authApi: AuthApi,
) : PreferencesViewModel() {

    /**
     * A replay of one with drop-oldest means late collectors see only the latest link, and emit
     * never suspends.
     */
    @Suppress("EXPERIMENTAL_API_USAGE")
    private val linkChannel = MutableSharedFlow<String>(replay = 1, onBufferOverflow = BufferOverflow.DROP_OLDEST)
    val linkFlow: SharedFlow<String> = linkChannel.asSharedFlow()

    @Suppress("EXPERIMENTAL_API_USAGE")
    override fun setValue(value: String?, shouldAddAccessToken: Boolean) {
        viewModelScope.launch {
            formatLink(value, shouldAddAccessToken)
        }
    }

    override fun getKeys() = linkFlow

    private suspend fun formatLink(link: String?, shouldAddAccessToken: Boolean) {
        // A null link becomes the root path.
        val url = Uri.parse(link ?: "/")
        val builder = url.buildUpon()
        if (shouldAddAccessToken) {
            // An empty or null token counts as absent, so no token parameter is added.
            val accessToken = authApi.fetchToken()?.takeIf { it.isNotEmpty() }
            accessToken?.let {
                val uri = builder.build()
                val queryParams = uri.queryParameterNames
                if (queryParams.contains("accessToken")) {
                    // Rebuild the query so an existing token is replaced in place
                    builder.clearQuery()
                    // Iterating the distinct names keeps only the first value of a repeated
                    // parameter, so a=1&a=2 becomes a=1.
                    queryParams.forEach { queryParam ->
                        val value = when (queryParam) {
                            "accessToken" -> accessToken
                            else -> uri.getQueryParameter(queryParam)
                        }
                        builder.appendQueryParameter(queryParam, value)
                    }
                } else builder.appendQueryParameter("accessToken", accessToken)
            }
        }
        // This is appended without checking, so an existing webview parameter stays alongside the
        // new one.
        builder.appendQueryParameter(QUERY_PARAM_WEB_VIEW, "true")
        linkChannel.emit(builder.toString())
    }

    companion object {
        private const val QUERY_PARAM_WEB_VIEW = "webview"
    }
}
