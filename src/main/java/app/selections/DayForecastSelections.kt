/*
 * Builds the selection tree for one forecast day: a non-null date, a non-null list of forecast
 * periods read through an inline fragment, and an optional day summary with its own leaf fields.
 * rootFields is the entry point that other selection objects nest under a Day.
 */
package app.selections

import app.weather.model.Date2 as Date
import app.weather.model.DayForecast
import app.weather.model.ForecastPeriod
import app.weather.model.Symbol
import com.apollographql.apollo3.api.CompiledField
import com.apollographql.apollo3.api.CompiledFloatType
import com.apollographql.apollo3.api.CompiledFragment
import com.apollographql.apollo3.api.CompiledIntType
import com.apollographql.apollo3.api.CompiledListType
import com.apollographql.apollo3.api.CompiledSelection
import com.apollographql.apollo3.api.CompiledStringType
import com.apollographql.apollo3.api.notNull

object DayForecastSelections {
    /**
     * __typename is requested beside the ForecastPeriod fragment so that each list item's concrete
     * type can be checked against the fragment's type condition before the shared
     * WeatherSummarySelections fields apply.
     */
    val forecastPeriodSelections: List<CompiledSelection> = listOf<CompiledSelection>(
        CompiledField.Builder("__typename", CompiledStringType.notNull()).build(),
        CompiledFragment.Builder("ForecastPeriod", listOf("ForecastPeriod")).selections(WeatherSummarySelections.fields).build(),
    )

    val dayFields: List<CompiledSelection> = listOf(
        CompiledField.Builder("maxTemperature", CompiledFloatType).build(),
        CompiledField.Builder("minTemperature", CompiledFloatType).build(),
        CompiledField.Builder("symbol", Symbol.descriptor.notNull()).build(),
        CompiledField.Builder("precipitation", CompiledFloatType).build(),
        CompiledField.Builder("windSpeed", CompiledFloatType).build(),
        CompiledField.Builder("gust", CompiledFloatType).build(),
        CompiledField.Builder("windDirection", CompiledIntType).build(),
    )

    /**
     * Kotlin initializes object properties in declaration order, so the two lists above must stay
     * declared before this one. If they were moved below it, they would still be null when they
     * are read here.
     */
    val rootFields: List<CompiledSelection> = listOf(
        CompiledField.Builder("date", Date.descriptor.notNull()).build(),
        CompiledField.Builder("weatherStepsDay", CompiledListType(ForecastPeriod.descriptor.notNull()).notNull()).selections(forecastPeriodSelections).build(),
        CompiledField.Builder("dayForecast", DayForecast.descriptor).selections(dayFields).build(),
    )
}
