package playrequest

import no.tv2.android.lib.data.sumo.base.ContentService
import no.tv2.android.lib.data.sumo.metadata.Tv2ApiService
import no.tv2.android.lib.data.sumo.playback.PlayService
import no.tv2.android.lib.data.sumo.products.ProductsService
import no.tv2.android.lib.data.sumo.profiles.ProfilesService
import no.tv2.android.lib.data.sumo.urlshortener.UrlShortenerService
import no.tv2.android.lib.data.sumo.user.UserService

/**
 * Service interfaces exposed through PlayRequestComponent.getServices. Install backs them with API
 * providers that each build their instance only once.
 */
interface SumoServices {
    fun getProfilesService(): ProfilesService
    fun getProductsService(): ProductsService
    fun getContentService(): ContentService
    fun getUrlShortenerService(): UrlShortenerService
    fun getPlayService(): PlayService
    fun getUserService(): UserService
    fun getTv2ApiService(): Tv2ApiService
}
