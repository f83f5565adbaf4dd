/*
 * Selects a summary of one time span: an optional temperature plus a required symbol, start time
 * and end time. It holds the same temperature, symbol and time entries as WeatherStepSelections
 * but leaves out precipitation and wind.
 */
package app.selections

import app.scalars.DateTime
import app.weather.model.Symbol
import com.apollographql.apollo3.api.CompiledField
import com.apollographql.apollo3.api.CompiledFloatType
import com.apollographql.apollo3.api.CompiledSelection
import com.apollographql.apollo3.api.notNull

object WeatherSummarySelections {
  @JvmField
  val fields: List<CompiledSelection> = listOf(
      CompiledField.Builder("temperature", CompiledFloatType).build(),
      CompiledField.Builder("symbol", Symbol.descriptor.notNull()).build(),
      CompiledField.Builder("startTime", DateTime.descriptor.notNull()).build(),
      CompiledField.Builder("endTime", DateTime.descriptor.notNull()).build()
  )
}
