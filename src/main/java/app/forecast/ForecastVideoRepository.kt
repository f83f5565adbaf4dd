/*
 * Abstracts loading the latest forecast video assets as one suspending call.
 */
package app.forecast

import dk.tallazo.android.stormgeo.data.model.WeatherAsset

interface ForecastVideoRepository {
    suspend fun getForecastVideos(): List<WeatherAsset>
}
