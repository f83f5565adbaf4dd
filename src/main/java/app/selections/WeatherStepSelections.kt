/*
 * Lists the leaf fields read for each forecast step: start and end timestamps typed with the
 * DateTime scalar, a symbol and four measurements, none with nested selections.
 */
package app.selections

import app.scalars.DateTime
import app.weather.model.Symbol
import com.apollographql.apollo3.api.CompiledField
import com.apollographql.apollo3.api.CompiledFloatType
import com.apollographql.apollo3.api.CompiledIntType
import com.apollographql.apollo3.api.CompiledSelection
import com.apollographql.apollo3.api.notNull

/**
 * Internal to this module and reached through ForecastQuerySelections.tv2ForecastSelections. Only
 * startTime, endTime and symbol are wrapped in notNull().
 */
internal object WeatherStepSelections {
  /**
   * The measurements here are nullable, while CurrentForecastSelections marks the same names
   * non-null, so a step may arrive with, for example, temperature null. Gust is not selected, and
   * windDirection stays an integer while the other measurements are floats.
   */
  @JvmField
  val fields: List<CompiledSelection> = listOf(
      CompiledField.Builder("startTime", DateTime.descriptor.notNull()).build(),
      CompiledField.Builder("endTime", DateTime.descriptor.notNull()).build(),
      CompiledField.Builder("temperature", CompiledFloatType).build(),
      CompiledField.Builder("precipitation", CompiledFloatType).build(),
      CompiledField.Builder("windDirection", CompiledIntType).build(),
      CompiledField.Builder("windSpeed", CompiledFloatType).build(),
      CompiledField.Builder("symbol", Symbol.descriptor.notNull()).build()
  )
}
