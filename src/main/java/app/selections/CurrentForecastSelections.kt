/*
 * Lists the six leaf fields read for a current forecast, none with nested selections; every one is
 * wrapped in notNull(), so none may be null in the data.
 */
package app.selections

import app.weather.model.Symbol
import com.apollographql.apollo3.api.CompiledField
import com.apollographql.apollo3.api.CompiledFloatType
import com.apollographql.apollo3.api.CompiledIntType
import com.apollographql.apollo3.api.CompiledSelection
import com.apollographql.apollo3.api.notNull

/**
 * Internal, so reachable only within this module. PlaceWeatherSelections nests it under the
 * CurrentForecast type; windDirection alone wraps notNull().
 */
internal object CurrentForecastSelections {
  /**
   * Unlike WeatherStepSelections, each measurement here is non-null and gust is included;
   * windDirection is typed as an integer, the other measurements as floats.
   */
  @JvmField
  val fields: List<CompiledSelection> = listOf(
      CompiledField.Builder("precipitation", CompiledFloatType.notNull()).build(),
      CompiledField.Builder("symbol", Symbol.descriptor.notNull()).build(),
      CompiledField.Builder("temperature", CompiledFloatType.notNull()).build(),
      CompiledField.Builder("windSpeed", CompiledFloatType.notNull()).build(),
      CompiledField.Builder("windDirection", CompiledIntType.notNull()).build(),
      CompiledField.Builder("gust", CompiledFloatType.notNull()).build()
  )
}
