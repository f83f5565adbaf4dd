/*
 * Implements the repository over VideoApi, returning the parsed asset list only for a successful
 * response.
 */
package app.forecast

import dk.tallazo.android.stormgeo.data.model.WeatherAsset
import retrofit2.HttpException

class RetrofitForecastVideoRepository(private val api: VideoApi) : ForecastVideoRepository {
    override suspend fun getForecastVideos(): List<WeatherAsset> {
        val response = api.fetchLatestVideos()
        // A missing body or an unsuccessful status both throw HttpException carrying the response.
        return response
            .body()
            ?.takeIf { response.isSuccessful }
            ?: throw HttpException(response)
    }
}
