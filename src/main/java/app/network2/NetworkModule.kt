/*
 * Supplies networking pieces to ApiComponent consumers, taking them from injected Lazy and
 * Provider holders only when asked. The Lazy holders return one cached instance, so the HTTP
 * cache, JSON converter, codec and cookie jar are shared across calls. The OkHttp and Retrofit
 * builders are requested from Providers on each call.
 */
package app.network2

import app.codec.ValueCodec
import app.cookies.PersistentCookieJarFacade
import dagger.Lazy
import app.di3.ApiComponent
import javax.inject.Provider
import json.JsonConverter
import okhttp3.Cache
import http.OkHttpClient
import retrofit2.Retrofit
import app.state2.Clearable

internal class NetworkModule(
    private val cookieJarProvider: Lazy<PersistentCookieJarFacade>,
    private val jsonProvider: Lazy<JsonConverter>,
    private val jsonParserProvider: Lazy<ValueCodec>,
    private val okHttpClientBuilderProvider: Provider<OkHttpClient.Builder>,
    private val retrofitBuilder: Provider<Retrofit.Builder>,
    private val okHttpCache: Lazy<Cache>
) : ApiComponent {

    override fun getAppSettings() = okHttpCache.get()

    /**
     * Uses the caller's client when it is non-null; otherwise it builds one from a newly requested
     * OkHttpClient builder.
     */
    override fun createRouter(client: OkHttpClient?): Retrofit.Builder {
        val retrofitBuilder: Retrofit.Builder = this.retrofitBuilder.get()
        val okHttpClient: OkHttpClient = client ?: okHttpClientBuilderProvider.get().build()
        retrofitBuilder.client(okHttpClient)
        return retrofitBuilder
    }

    override val analytics: JsonConverter get() = jsonProvider.get()
    override val playerApi: ValueCodec get() = jsonParserProvider.get()
    override val loginApi: Clearable get() = cookieJarProvider.get()

    /**
     * Returns an unbuilt OkHttpClient builder. When withCache is true, the shared Lazy cache is
     * attached, so callers finish configuring it and call build().
     */
    override fun createPlayerConfig(withCache: Boolean) = okHttpClientBuilderProvider.get().apply {
        if (withCache) {
            cache(okHttpCache.get())
        }
    }
}
