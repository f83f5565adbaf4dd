/*
 * Two providers chain the sign-in library's pieces. SumoServicesFactory bundles the Retrofit API
 * providers into a SumoServiceFactory. PlayRequestApiFactory takes that through its services
 * provider and combines it with configuration, storage, host validation and a Retrofit builder
 * into an AuthComponent. Each get() builds new objects, and nothing is cached here.
 */
package impl

import app.di3.ApiComponent
import auth2.AuthComponent
import auth2.SumoServiceFactory
import authstorage.AuthStorage
import authstorage.TokenValidator
import config.RequestConfiguration
import javax.inject.Provider
import no.tv2.android.lib.data.sumo.ApiSumoNoRedirect
import no.tv2.android.lib.data.sumo.SumoDataApi
import no.tv2.android.lib.data.sumo.base.ContentApi
import no.tv2.android.lib.data.sumo.base.PlayerEventsApi
import no.tv2.android.lib.data.sumo.metadata.Tv2Api
import retrofit2.Retrofit

/** The library's services over its Retrofit APIs (auth2/SumoServiceFactory). */
class SumoServicesFactory(
    private val contentApi: Provider<ContentApi>,
    private val productsApi: Provider<SumoDataApi.ProductsApi>,
    private val purchaseApi: Provider<SumoDataApi.PurchaseApi>,
    private val tv2Api: Provider<Tv2Api>,
    private val apiSumoApi: Provider<SumoDataApi.ApiSumoApi>,
    private val playerEventsApi: Provider<PlayerEventsApi>,
    private val sumoDataApi: Provider<SumoDataApi>,
    private val sumoNoRedirectApi: Provider<ApiSumoNoRedirect>,
    private val requestComponents: Provider<ApiComponent>,
) : Provider<SumoServiceFactory> {
    /**
     * The API providers are passed on unresolved, in an order that differs from their declaration
     * order here; only requestComponents is resolved, once per call.
     */
    override fun get() = SumoServiceFactory(
        sumoDataApi, contentApi, playerEventsApi, apiSumoApi, productsApi, purchaseApi, tv2Api, sumoNoRedirectApi,
        requestComponents.get(),
    )
}

/** The library's component (auth2/AuthComponent, the PlayRequestComponent it registers). */
class PlayRequestApiFactory(
    private val config: Provider<RequestConfiguration>,
    private val authStorage: Provider<*>,
    private val services: Provider<SumoServiceFactory>,
    private val allowedHosts: Provider<*>,
    private val retrofitBuilder: Provider<Retrofit.Builder>,
) : Provider<AuthComponent> {
    /**
     * authStorage and allowedHosts are typed Provider<*>, so their values are cast here; a
     * provider of another type fails with ClassCastException on each get().
     */
    override fun get() = AuthComponent(
        config.get(), authStorage.get() as AuthStorage, services.get(), allowedHosts.get() as TokenValidator,
        retrofitBuilder.get(),
    )
}
