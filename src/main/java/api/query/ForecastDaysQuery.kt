/*
 * Builds an Apollo compiled selection tree for a forecast query that returns per-day values for a
 * place. Each list nests inside the next: forecastFields sits under dayForecast, dayForecast and
 * date make up each entry of days, and days is the only selection of forecastByPlaceId. The from,
 * placeId and to arguments take the operation variables of the same names.
 */
package api.query

import app.weather.model.Date2 as Date
import app.weather.model.Day
import app.weather.model.DayForecast
import app.weather.model.Forecast
import app.weather.model.Symbol
import com.apollographql.apollo3.api.CompiledArgument
import com.apollographql.apollo3.api.CompiledField
import com.apollographql.apollo3.api.CompiledVariable
import com.apollographql.apollo3.api.list
import com.apollographql.apollo3.api.notNull
import com.apollographql.apollo3.api.CompiledFloatType

internal object ForecastDaysQuery {
    /**
     * Temperatures, precipitation and wind speed may be null in the response; only symbol is
     * declared non-null.
     */
    private val forecastFields = listOf(
        CompiledField.Builder("maxTemperature", CompiledFloatType).build(),
        CompiledField.Builder("minTemperature", CompiledFloatType).build(),
        CompiledField.Builder("precipitation", CompiledFloatType).build(),
        CompiledField.Builder("symbol", Symbol.descriptor.notNull()).build(),
        CompiledField.Builder("windSpeed", CompiledFloatType).build()
    )

    /**
     * Date here is the imported Date2 model; dayForecast may be null while date may not.
     */
    private val dayForecastFields = listOf(
        CompiledField.Builder("date", Date.descriptor.notNull()).build(),
        CompiledField.Builder("dayForecast", DayForecast.descriptor).selections(forecastFields).build()
    )

    /**
     * Declared after the lists it nests because it is built from them when the object initializes;
     * days is a non-null list whose entries are also non-null.
     */
    private val daysFields = listOf(
        CompiledField.Builder("days", Day.descriptor.notNull().list().notNull())
            .selections(dayForecastFields)
            .build()
    )

    val queryFields = listOf(
        CompiledField.Builder(
            "forecastByPlaceId",
            Forecast.descriptor.notNull()
        ).arguments(
            listOf(
                CompiledArgument("from", CompiledVariable("from")),
                CompiledArgument("placeId", CompiledVariable("placeId")),
                CompiledArgument("to", CompiledVariable("to"))
            )
        ).selections(daysFields).build()
    )
}
