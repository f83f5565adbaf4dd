/*
 * Describes a forecast query's result: a non-null date and a non-null list of non-null weather
 * steps. Each list element selects __typename and, when that is TV2Forecast, the step fields from
 * WeatherStepSelections; an element of any other type yields only its __typename.
 */
package app.selections

import app.weather.model.ComparisonForecastPeriod
import app.weather.model.Date2 as Date
import com.apollographql.apollo3.api.CompiledField
import com.apollographql.apollo3.api.CompiledFragment
import com.apollographql.apollo3.api.CompiledListType
import com.apollographql.apollo3.api.CompiledSelection
import com.apollographql.apollo3.api.CompiledStringType
import com.apollographql.apollo3.api.notNull

object ForecastQuerySelections {
  /**
   * Declared above fields, so it is already set when fields reads it during initialization.
   */
  @JvmField
  val tv2ForecastSelections: List<CompiledSelection> = listOf(
      CompiledField.Builder("__typename", CompiledStringType.notNull()).build(),
      CompiledFragment.Builder("TV2Forecast", listOf("TV2Forecast")).selections(WeatherStepSelections.fields).build()
  )

  /**
   * weatherSteps wraps ComparisonForecastPeriod in CompiledListType and takes its nested entries from
   * WeatherStepSelections through tv2ForecastSelections.
   */
  @JvmField
  val fields: List<CompiledSelection> = listOf(
      CompiledField.Builder("date", Date.descriptor.notNull()).build(),
      CompiledField.Builder("weatherSteps", CompiledListType(ComparisonForecastPeriod.descriptor.notNull()).notNull()).selections(tv2ForecastSelections).build()
  )
}
