/*
 * Collects a context and a log level, then builds an ApiComponent whose JSON codec, cookie store
 * and HTTP cache are created once per built component and returned on every call. setContext must
 * come before build, and logLevel is read at build time, so changing it later does not affect a
 * component already built.
 */
package app.json

import android.content.Context
import app.codec.ValueCodec
import app.di3.ApiComponent
import app.json2.SafeJson
import app.serialization.LocalDateSerializer
import app.serialization.OffsetDateTimeSerializer
import app.state2.Clearable
import app.state2.SessionCookies
import component.ComponentBuilder
import java.io.File
import java.time.LocalDate
import java.time.OffsetDateTime
import kotlinx.serialization.json.Json
import kotlinx.serialization.modules.SerializersModule
import logging.LogLevel
import okhttp3.Cache
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.OkHttpClient
import okhttp3.logging.HttpLoggingInterceptor
import retrofit2.Retrofit
import retrofit2.converter.kotlinx.serialization.asConverterFactory

/**
 * ApiModule's component builder: the SDK's builder hook sets the application context, the
 * library's configuration the log level; build() makes the API component the network libraries
 * share (one JSON codec, one cookie jar, one HTTP cache).
 */
class CommonApiBuilder : ComponentBuilder {
    var logLevel: LogLevel = LogLevel.NONE
    private var context: Context? = null

    override fun setContext(context: Context): Any {
        this.context = context
        return this
    }

    /**
     * Throws IllegalStateException with the message "context" when setContext was never called.
     */
    fun build(): ApiComponent = NetworkComponents(checkNotNull(context) { "context" }, logLevel)
}

private class NetworkComponents(private val context: Context, private val logLevel: LogLevel) : ApiComponent {
    /**
     * Unknown keys in a response are skipped instead of failing decoding, and contextual
     * OffsetDateTime and LocalDate fields use the registered serializers.
     */
    private val json = Json {
        ignoreUnknownKeys = true
        serializersModule = SerializersModule {
            contextual(OffsetDateTime::class, OffsetDateTimeSerializer)
            contextual(LocalDate::class, LocalDateSerializer)
        }
    }
    private val codec = SafeJson(json)
    private val cookies = SessionCookies()
    /**
     * Lazy, so the cache directory under the app's cache dir is only set up on the first
     * getAppSettings call; its limit is 10 MiB.
     */
    private val cache by lazy { Cache(File(context.cacheDir, "sdk-http"), 10L * 1024 * 1024) }

    override fun getLoginApi(): Clearable = cookies

    /**
     * The builder has no base URL yet; Retrofit's build throws unless the caller adds one.
     */
    override fun createRouter(client: OkHttpClient): Retrofit.Builder = Retrofit.Builder()
        .client(client)
        .addConverterFactory(json.asConverterFactory("application/json".toMediaType()))

    override fun getPlayerApi(): ValueCodec = codec

    override fun getAppSettings(): Cache = cache

    /**
     * Returns a fresh builder on each call; the logging interceptor is added only when the flag is
     * true and logLevel is not NONE, so a false flag means no logging whatever the level.
     */
    override fun createPlayerConfig(appLoggerProvider: Boolean): OkHttpClient.Builder {
        val builder = OkHttpClient.Builder()
        if (appLoggerProvider && logLevel != LogLevel.NONE) {
            builder.addInterceptor(HttpLoggingInterceptor().setLevel(logLevel.toHttpLoggingInterceptorLevel()))
        }
        return builder
    }
}
