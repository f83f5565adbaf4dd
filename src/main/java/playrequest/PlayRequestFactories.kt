package playrequest

import android.content.Context
import app.di3.ApiComponent
import authstorage.AllowedHosts
import authstorage.PreferencesAuthStorage
import config.RequestConfiguration
import di.PlayRequestModule
import java.util.concurrent.TimeUnit
import javax.inject.Provider
import no.tv2.android.lib.data.sumo.ApiSumoNoRedirect
import no.tv2.android.lib.data.sumo.SumoDataApi
import no.tv2.android.lib.data.sumo.base.ContentApi
import no.tv2.android.lib.data.sumo.base.PlayerEventsApi
import no.tv2.android.lib.data.sumo.metadata.Tv2Api
import okhttp3.Interceptor
import okhttp3.OkHttpClient
import retrofit2.Retrofit
import retrofit2.adapter.rxjava3.RxJava3CallAdapterFactory

/*
 * The factories PlayRequestLibrary.install wires its graph with, written as Dagger writes a
 * component's factories: each get() builds one binding from the providers it was given. The
 * decompiled factories of these names in app/di and app/network/modules build other bindings or
 * take another module type, and stay out (README).
 */

/** The device side: [kind] 14 the application context, any other kind the device info. */
class AppModuleFactory(private val context: Provider<Context>, private val kind: Int) : Provider<Any> {
    override fun get(): Any = if (kind == 14) context.get().applicationContext else app.util.DeviceInfo(context.get())

    companion object {
        @JvmStatic
        fun create(context: Provider<Context>) = AppModuleFactory(context, 0)
    }
}

/** [kind] 2: the session's token store, kept in the app's preferences. */
class CoreModuleFactory(module: PlayRequestModule, private val context: Provider<*>, kind: Int) : Provider<Any> {
    override fun get(): Any = PreferencesAuthStorage(context.get() as Context)
}

/** [kind] 4: the check of the hosts that may receive the session token. */
class WidgetModuleFactory(module: PlayRequestModule, private val hosts: Provider<*>, kind: Int) : Provider<Any> {
    override fun get(): Any = AllowedHosts(hosts.get() as Collection<String>)
}

/**
 * The library's HTTP client builder: the API component's client settings with its cookie jar and
 * cache, then the user-agent, app-header and session-token interceptors and the configured ones,
 * in that order.
 */
class OkHttpBuilderFactory(
    module: PlayRequestModule,
    private val requestComponents: Provider<ApiComponent>,
    private val userAgentInterceptor: Provider<*>,
    private val appHeaderInterceptor: Provider<*>,
    private val authInterceptor: Provider<*>,
    private val config: Provider<RequestConfiguration>,
) : Provider<OkHttpClient.Builder> {
    override fun get(): OkHttpClient.Builder {
        val components = requestComponents.get()
        val builder = components.createPlayerConfig(true)
            .cookieJar(components.getLoginApi() as okhttp3.CookieJar)
            .cache(components.getAppSettings())
            .addInterceptor(userAgentInterceptor.get() as Interceptor)
            .addInterceptor(appHeaderInterceptor.get() as Interceptor)
            .addInterceptor(authInterceptor.get() as Interceptor)
        config.get().interceptors.forEach { builder.addInterceptor(it) }
        return builder
    }
}

/** A client from the builder as it is. */
class OkHttpClientFactory(module: PlayRequestModule, private val builder: Provider<OkHttpClient.Builder>) :
    Provider<OkHttpClient> {
    override fun get(): OkHttpClient = builder.get().build()
}

/** The player-events client: 80 seconds for every timeout. */
class TimeoutOkHttpClientFactory(module: PlayRequestModule, private val builder: Provider<OkHttpClient.Builder>) :
    Provider<OkHttpClient> {
    override fun get(): OkHttpClient = builder.get()
        .connectTimeout(80L, TimeUnit.SECONDS).readTimeout(80L, TimeUnit.SECONDS)
        .writeTimeout(80L, TimeUnit.SECONDS).callTimeout(80L, TimeUnit.SECONDS)
        .build()
}

/** The URL-shortener client: redirects are not followed, so their location can be read. */
class RetryDisabledOkHttpClientFactory(module: PlayRequestModule, private val builder: Provider<OkHttpClient.Builder>) :
    Provider<OkHttpClient> {
    override fun get(): OkHttpClient = builder.get().followRedirects(false).build()
}

/** A Retrofit builder on [client] from the API component, with the RxJava 3 call adapter. */
open class RetrofitBuilderFactory(
    module: PlayRequestModule,
    private val requestComponents: Provider<ApiComponent>,
    private val client: Provider<OkHttpClient>,
) : Provider<Retrofit.Builder> {
    override fun get(): Retrofit.Builder = requestComponents.get().createRouter(client.get())
        .addCallAdapterFactory(RxJava3CallAdapterFactory.create())
}

class RetrofitBuilderCopyFactory(module: PlayRequestModule, requestComponents: Provider<ApiComponent>, client: Provider<OkHttpClient>) :
    RetrofitBuilderFactory(module, requestComponents, client)

class RetrofitBuilderVariantFactory(module: PlayRequestModule, requestComponents: Provider<ApiComponent>, client: Provider<OkHttpClient>) :
    RetrofitBuilderFactory(module, requestComponents, client)

/** A Retrofit service of [type] on the host [url] picks from the request configuration. */
open class ServiceApiFactory<T>(
    private val config: Provider<RequestConfiguration>,
    private val retrofitBuilder: Provider<Retrofit.Builder>,
    private val type: Class<T>,
    private val url: (RequestConfiguration) -> String,
) : Provider<T> {
    override fun get(): T = retrofitBuilder.get().baseUrl(url(config.get())).build().create(type)
}

class ContentApiFactory(module: PlayRequestModule, config: Provider<RequestConfiguration>, retrofit: Provider<Retrofit.Builder>) :
    ServiceApiFactory<ContentApi>(config, retrofit, ContentApi::class.java, { it.contentApiUrl })

class ProductsApiFactory(module: PlayRequestModule, config: Provider<RequestConfiguration>, retrofit: Provider<Retrofit.Builder>) :
    ServiceApiFactory<SumoDataApi.ProductsApi>(config, retrofit, SumoDataApi.ProductsApi::class.java, { it.sumoApiUrl })

class PurchaseApiFactory(module: PlayRequestModule, config: Provider<RequestConfiguration>, retrofit: Provider<Retrofit.Builder>) :
    ServiceApiFactory<SumoDataApi.PurchaseApi>(config, retrofit, SumoDataApi.PurchaseApi::class.java, { it.sumoApiUrl })

class Tv2ApiFactory(module: PlayRequestModule, config: Provider<RequestConfiguration>, retrofit: Provider<Retrofit.Builder>) :
    ServiceApiFactory<Tv2Api>(config, retrofit, Tv2Api::class.java, { it.tv2ApiUrl })

class ApiSumoApiFactory(module: PlayRequestModule, config: Provider<RequestConfiguration>, retrofit: Provider<Retrofit.Builder>) :
    ServiceApiFactory<SumoDataApi.ApiSumoApi>(config, retrofit, SumoDataApi.ApiSumoApi::class.java, { it.sumoApiUrl })

class PlayerEventsApiFactory(module: PlayRequestModule, config: Provider<RequestConfiguration>, retrofit: Provider<Retrofit.Builder>) :
    ServiceApiFactory<PlayerEventsApi>(config, retrofit, PlayerEventsApi::class.java, { it.playerEventsApiUrl })

class SumoDataApiFactory(module: PlayRequestModule, config: Provider<RequestConfiguration>, retrofit: Provider<Retrofit.Builder>) :
    ServiceApiFactory<SumoDataApi>(config, retrofit, SumoDataApi::class.java, { it.contentApiUrl })

class SumoNoRedirectApiFactory(module: PlayRequestModule, config: Provider<RequestConfiguration>, retrofit: Provider<Retrofit.Builder>) :
    ServiceApiFactory<ApiSumoNoRedirect>(config, retrofit, ApiSumoNoRedirect::class.java, { it.sumoApiUrl })
