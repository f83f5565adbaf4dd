/*
 * Builds each Sumo service on demand from injected API providers. Every getter calls
 * Provider.get() at the moment it is called and constructs a new service object each time. Whether
 * two services share an API instance therefore depends on how each provider is scoped. Products
 * and user services also take the player API from the network component.
 */
package auth2

import app.di3.ApiComponent
import playrequest.SumoServices
import no.tv2.android.lib.data.sumo.ApiSumoNoRedirect
import no.tv2.android.lib.data.sumo.SumoDataApi
import no.tv2.android.lib.data.sumo.base.ContentApi
import no.tv2.android.lib.data.sumo.base.ContentService
import no.tv2.android.lib.data.sumo.base.PlayerEventsApi
import no.tv2.android.lib.data.sumo.metadata.Tv2Api
import no.tv2.android.lib.data.sumo.metadata.Tv2ApiService
import no.tv2.android.lib.data.sumo.playback.PlayService
import no.tv2.android.lib.data.sumo.products.ProductsService
import no.tv2.android.lib.data.sumo.profiles.ProfilesService
import no.tv2.android.lib.data.sumo.user.UserService

class SumoServiceFactory(
  private val dataApi: javax.inject.Provider<SumoDataApi>,
  private val contentApi: javax.inject.Provider<ContentApi>,
  private val playerEventsApi: javax.inject.Provider<PlayerEventsApi>,
  private val sumoApi: javax.inject.Provider<SumoDataApi.ApiSumoApi>,
  private val productsApi: javax.inject.Provider<SumoDataApi.ProductsApi>,
  private val purchaseApi: javax.inject.Provider<SumoDataApi.PurchaseApi>,
  private val tv2ApiDefinition: javax.inject.Provider<Tv2Api>,
  private val apiSumoNoRedirect: javax.inject.Provider<ApiSumoNoRedirect>,
  private val networkComponents: ApiComponent
) : SumoServices {

  override fun getProfilesService() = ProfilesService(sumoApi.get())

  /**
   * Combines the products and purchase APIs with the player API, which is fetched from
   * networkComponents on each call.
   */
  override fun getProductsService() = ProductsService(
    productsApi.get(),
    purchaseApi.get(),
    networkComponents.getPlayerApi(),
  )

  override fun getContentService() = ContentService(contentApi.get(), playerEventsApi.get())

  override fun getPlayService() = PlayService(sumoApi.get())

  /**
   * Draws on the data API and on the same Sumo API provider that also backs the profiles and play
   * services.
   */
  override fun getUserService() = UserService(dataApi.get(), sumoApi.get(), networkComponents.getPlayerApi())

  override fun getTv2ApiService() = Tv2ApiService(tv2ApiDefinition.get())
}
