/*
 * Declares a standalone weatherStepsDay selection: a non-null list of non-null ForecastPeriod
 * items, each read through __typename plus a ForecastPeriod fragment. fields depends on
 * forecastPeriodSelections, so that list must be declared first, because object properties
 * initialise in declaration order.
 */
package app.selections

import app.weather.model.ForecastPeriod
import com.apollographql.apollo3.api.CompiledField
import com.apollographql.apollo3.api.CompiledFragment
import com.apollographql.apollo3.api.CompiledListType
import com.apollographql.apollo3.api.CompiledSelection
import com.apollographql.apollo3.api.CompiledStringType
import com.apollographql.apollo3.api.notNull

object ForecastPeriodFields {
  /**
   * The fragment's possible types name only ForecastPeriod, matching the element type of the list
   * that nests this set.
   */
  val forecastPeriodSelections: List<CompiledSelection> = listOf(
    CompiledField.Builder("__typename", CompiledStringType.notNull()).build(),
    CompiledFragment.Builder("ForecastPeriod", listOf("ForecastPeriod")).selections(WeatherSummarySelections.fields).build()
  )

  /**
   * This entry shares the name weatherStepsDay with LocationForecast.fields, but it uses CompiledListType and
   * selects WeatherSummarySelections.fields instead.
   */
  val fields: List<CompiledSelection> = listOf(
    CompiledField.Builder("weatherStepsDay", CompiledListType(ForecastPeriod.descriptor.notNull()).notNull()).selections(forecastPeriodSelections).build()
  )
}
