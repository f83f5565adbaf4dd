/*
 * Retrofit endpoint for the latest videos; returning Response lets callers check status.
 */
package app.forecast

import dk.tallazo.android.stormgeo.data.model.WeatherAsset
import retrofit2.Response
import retrofit2.http.GET

interface VideoApi {
    @GET("v4/vaeret/latest")
    suspend fun fetchLatestVideos(): Response<List<WeatherAsset>>
}
