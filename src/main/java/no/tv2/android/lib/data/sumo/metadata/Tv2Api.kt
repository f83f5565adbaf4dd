package no.tv2.android.lib.data.sumo.metadata

import io.reactivex.rxjava3.core.Single
import no.tv2.android.lib.data.sumo.metadata.data.ApiPlayerMetadata
import retrofit2.http.GET
import retrofit2.http.Path
import retrofit2.http.Query

/**
 * The metadata API (Retrofit, on RequestConfiguration.tv2ApiUrl): the player's metadata of an asset
 * for the user's products, with an optional rating limit.
 */
interface Tv2Api {
    @GET("player/metadata/{assetId}")
    fun getPlayerMetadata(
        @Path("assetId") assetId: Long,
        @Query("productIds") productIds: String?,
        @Query("maxRating") maxRating: String? = null,
    ): Single<ApiPlayerMetadata>
}
