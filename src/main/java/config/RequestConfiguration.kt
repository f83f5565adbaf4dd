package config

import app.library.LibraryConfig
import logging.LogLevel
import okhttp3.Interceptor

/**
 * The request settings of the SDK's network libraries: the hosts of the account (sumo) API, the
 * content API, the player-events API and the metadata API, the extra interceptors of their HTTP
 * clients, the client capabilities sent with play requests, the page a web sign-in returns to, the
 * URLs the web views may open and the hosts that receive the session token. Built with no arguments
 * (AppComponent2), the API hosts come from the setting account.api.url (a system property; the
 * account stand-in on this machine in tests and the README's start), else the production hosts.
 */
class RequestConfiguration(
    @JvmField val sumoApiUrl: String = System.getProperty(ACCOUNT_API_URL) ?: "https://sumo.example/",
    @JvmField val contentApiUrl: String = System.getProperty(ACCOUNT_API_URL) ?: "https://content.example/",
    @JvmField val playerEventsApiUrl: String = System.getProperty(ACCOUNT_API_URL) ?: "https://player-events.example/",
    @JvmField val tv2ApiUrl: String = System.getProperty(ACCOUNT_API_URL) ?: "https://metadata.example/",
    @JvmField val interceptors: List<Interceptor> = emptyList(),
    @JvmField val capabilities: List<ClientCapability> = emptyList(),
    @JvmField val redirectUrl: String = "weather://auth/callback",
    @JvmField val allowedUrls: List<String> = emptyList(),
    @JvmField val allowedHosts: List<String> = listOfNotNull(sumoApiUrl, contentApiUrl, playerEventsApiUrl)
        .mapNotNull { okhttp3.HttpUrl.Companion.run { it.toHttpUrlOrNull() }?.host },
    @JvmField val logLevel: LogLevel = LogLevel.NONE,
) : LibraryConfig {
    companion object {
        /** The setting that points the account, content and player-events APIs at one host. */
        const val ACCOUNT_API_URL = "account.api.url"
    }
}

/** One client capability the app header sends (x-sumo-app-capabilities). */
data class ClientCapability(val capability: String)
