/*
 * Declares the six service getters that the play-request component returns, plus short aliases for
 * three of them.
 */
package playrequest

import no.tv2.android.lib.data.sumo.base.ContentService
import no.tv2.android.lib.data.sumo.metadata.Tv2ApiService
import no.tv2.android.lib.data.sumo.playback.PlayService
import no.tv2.android.lib.data.sumo.products.ProductsService
import no.tv2.android.lib.data.sumo.profiles.ProfilesService
import no.tv2.android.lib.data.sumo.user.UserService

/**
 * The aliases are default methods that call the getters, so an implementation that overrides a
 * getter changes its alias too.
 */
interface SumoServices {
    fun getProfilesService(): ProfilesService
    fun getProductsService(): ProductsService
    fun getContentService(): ContentService
    fun getPlayService(): PlayService
    fun getUserService(): UserService
    fun getTv2ApiService(): Tv2ApiService

    // The session module's names for three of them.
    fun profiles() = getProfilesService()
    fun products() = getProductsService()
    fun users() = getUserService()
}
