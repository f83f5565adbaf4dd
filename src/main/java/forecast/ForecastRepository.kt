/*
 * Fetches forecasts for a place through the fetcher and turns each response into a push, widget or
 * full forecast model. Every public method runs the same sequence: report start to the resource
 * callback, fetch one query, pass it through withRetry, log and stop on upstream exceptions, log
 * any response errors, map the response data, report finish, then return. Upstream exceptions end
 * the flow without throwing, so the finish callback still runs and the method returns null.
 */
package forecast

import app.db.migrations.ExtendedForecastByPlaceQuery
import app.db.migrations.ForecastByPlaceQuery
import app.db.migrations.FullForecastByPlaceQuery
import app.db.migrations.PushForecastByPlaceQuery
import app.db.migrations.ShortForecastByPlaceQuery
import app.factory2.Logger2
import app.fetch.Fetcher
import app.mappers.ForecastMapper
import app.mappers.ForecastMappers
import app.mappers.WidgetExtendedForecastMapper
import app.mappers.WidgetFullForecastMapper
import app.model.Forecast
import app.model.PushDayForecast
import app.model.WidgetForecast
import app.resource.ResourceCallback
import app.resource.ResponseType
import app.util2.withRetry
import app.weather.model.Symbol
import java.time.LocalDate
import kotlinx.coroutines.flow.catch

/**
 * Keeps no state between calls. Each method stores its result in a local variable, so separate
 * calls do not share results.
 */
class ForecastRepository(
    private val log: Logger2,
    private val queryFactory: Fetcher,
    private val forecastMapper: ForecastMapper,
    private val widgetShortForecastMapper: ForecastMappers,
    private val widgetExtendedForecastMapper: WidgetExtendedForecastMapper,
    private val widgetFullForecastMapper: WidgetFullForecastMapper,
    private val pushForecastMapper: ForecastMappers,
    private val testRepository: ResourceCallback
) {
    /**
     * Returns the forecast for a single day, or null if fetching fails or no day comes back.
     */
    suspend fun pushForecastByPlace(placeId: String, date: LocalDate): PushDayForecast? {
        testRepository.onResourceStarted(ResponseType.PUSH_FORECAST_BY_PLACE_RESPONSE)
        var result: PushDayForecast? = null
        // The same date is passed as both the start and end of the range, so the query covers just
        // that one day.
        queryFactory.fetch(PushForecastByPlaceQuery(placeId, date, date))
            .withRetry()
            .catch { e -> log.error(e, "Got errors while trying to fetch the push forecast by place") }
            .collect { response ->
                if (response.hasErrors()) {
                    // Response errors are only logged. The data in the same response is still
                    // mapped below, so a partial response can still produce a result.
                    response.errors?.forEach {
                        log.e("Got graphql errors while trying to fetch the push forecast by place: ${it.message}")
                    }
                }
                // Only the first day is used. An empty or missing days list leaves the result
                // null.
                val firstDay = response.data?.forecastByPlaceId?.days?.firstOrNull()

                // Each emitted response overwrites the result. If a later response carries no
                // data, it resets the result to null.
                result = firstDay?.let { day ->
                    val dayDate = LocalDate.parse(day.date.toString())
                    val details = day.dayForecast
                    // A day without details still yields an entry with an unknown symbol
                    if (details == null) {
                        PushDayForecast(dayDate, null, null, null, null, Symbol.UNKNOWN)
                    } else {
                        PushDayForecast(
                            dayDate,
                            details.maxTemperature,
                            details.minTemperature,
                            details.precipitation,
                            details.windSpeed,
                            details.symbol
                        )
                    }
                }
            }
        testRepository.onResourceFinished(ResponseType.PUSH_FORECAST_BY_PLACE_RESPONSE)
        return result
    }

    /**
     * Builds a widget forecast from the current conditions only, without a mapper.
     */
    suspend fun shortForecastByPlace(placeId: String, from: LocalDate, to: LocalDate): WidgetForecast? {
        testRepository.onResourceStarted(ResponseType.SHORT_FORECAST_BY_PLACE_RESPONSE)
        var result: WidgetForecast? = null

        queryFactory.fetch(ShortForecastByPlaceQuery(placeId, from, to))
            .withRetry()
            .catch { e -> log.error(e, "Got errors while trying to search for short forecast by place") }
            .collect { response ->
                if (response.hasErrors()) {
                    response.errors?.forEach { error ->
                        log.e("Got an error while searching for a short forecast: ${error.message}")
                    }
                }
                // A missing forecast or missing fragment gives a null result, not an empty widget.
                val fragment = response.data?.forecastByPlaceId?.fragments?.shortForecastFragment
                result = fragment?.let {
                    // A missing current block still yields a WidgetForecast, with only the place
                    // name filled in and every weather value null.
                    val weather = it.current?.fragments?.shortCurrentForecastFragment
                    // A missing place name becomes an empty string. The seventh argument is always
                    // passed as null here.
                    WidgetForecast(
                        it.place?.fragments?.shortPlaceFragment?.name ?: "",
                        weather?.precipitation,
                        weather?.symbol,
                        weather?.temperature,
                        weather?.windSpeed,
                        weather?.gust,
                        null,
                        weather?.windDirection
                    )
                }
            }

        testRepository.onResourceFinished(ResponseType.SHORT_FORECAST_BY_PLACE_RESPONSE)
        return result
    }

    /**
     * Same flow as the short forecast, but the extended fragment is converted by its dedicated
     * mapper.
     */
    suspend fun extendedForecastByPlace(placeId: String, from: LocalDate, to: LocalDate): WidgetForecast? {
        testRepository.onResourceStarted(ResponseType.EXTENDED_FORECAST_BY_PLACE_RESPONSE)
        var result: WidgetForecast? = null
        queryFactory.fetch(ExtendedForecastByPlaceQuery(placeId, from, to))
            .withRetry()
            .catch { e -> log.error(e, "Got errors while trying to search for extended forecast by place") }
            .collect { response ->
                if (response.hasErrors()) {
                    response.errors?.forEach { error ->
                        log.e("Got an error while searching for a extended forecast: ${error.message}")
                    }
                }
                // The last emitted response decides the result, as in the other methods.
                result = response.data?.forecastByPlaceId?.fragments?.extendedForecastFragment?.let {
                    widgetExtendedForecastMapper.map(it)
                }
            }
        testRepository.onResourceFinished(ResponseType.EXTENDED_FORECAST_BY_PLACE_RESPONSE)
        return result
    }

    /**
     * Returns the full widget forecast for the given date range.
     */
    suspend fun fullForecastByPlace(placeId: String, fromDate: LocalDate, toDate: LocalDate): WidgetForecast? {
        testRepository.onResourceStarted(ResponseType.FULL_FORECAST_BY_PLACE_RESPONSE)
        var result: WidgetForecast? = null

        // This is the only fetch in this class that passes clearCache = true.
        queryFactory.fetch(FullForecastByPlaceQuery(placeId, fromDate, toDate), clearCache = true)
            .withRetry()
            .catch { e -> log.error(e, "Got errors while trying to search for full forecast by place") }
            .collect { response ->
                if (response.hasErrors()) {
                    response.errors?.forEach { error ->
                        log.e("Got an error while searching for a full forecast: ${error.message}")
                    }
                }
                // If the full fragment is missing, the result is null and the mapper is not
                // called.
                result = response.data?.forecastByPlaceId?.fragments?.fullForecastFragment?.let {
                    widgetFullForecastMapper.map(it)
                }
            }

        testRepository.onResourceFinished(ResponseType.FULL_FORECAST_BY_PLACE_RESPONSE)
        return result
    }

    /**
     * Returns the general Forecast model, built by forecastMapper, rather than a widget or push
     * model.
     */
    suspend fun forecastByPlace(placeId: String, from: LocalDate, to: LocalDate): Forecast? {
        testRepository.onResourceStarted(ResponseType.FORECAST_BY_PLACE_RESPONSE)
        var result: Forecast? = null
        // The query covers the from..to range exactly as given. No ordering of the two dates is
        // checked here.
        queryFactory.fetch(ForecastByPlaceQuery(placeId, from, to))
            .withRetry()
            .catch { e ->
                log.error(e, "Got errors while trying to search for forecast by place")
            }
            .collect { response ->
                if (response.hasErrors()) {
                    response.errors?.forEach { error ->
                        log.e("Got an error while searching for a forecast: ${error.message}")
                    }
                }
                result = response.data?.forecastByPlaceId?.fragments?.forecastFragment?.let {
                    forecastMapper.map(it)
                }
            }
        testRepository.onResourceFinished(ResponseType.FORECAST_BY_PLACE_RESPONSE)
        return result
    }

}
