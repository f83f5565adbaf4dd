/*
 * Describes, as an Apollo selection set, a time period bounded by required start and end DateTime
 * values, with optional weather readings inside it.
 */
package app.selections

import app.scalars.DateTime
import com.apollographql.apollo3.api.CompiledField
import com.apollographql.apollo3.api.CompiledFloatType
import com.apollographql.apollo3.api.CompiledIntType
import com.apollographql.apollo3.api.CompiledSelection
import com.apollographql.apollo3.api.CompiledStringType
import com.apollographql.apollo3.api.notNull

object PeriodFields {
  /**
   * Only startTime and endTime are wrapped in notNull(); temperature, precipitation, wind and
   * symbolCode may all be null. symbolCode is a plain string here, whereas ForecastFields reads
   * symbol through Symbol.descriptor.
   */
  val fields: List<CompiledSelection> = listOf(
    CompiledField.Builder("startTime", DateTime.descriptor.notNull()).build(),
    CompiledField.Builder("endTime", DateTime.descriptor.notNull()).build(),
    CompiledField.Builder("temperature", CompiledFloatType).build(),
    CompiledField.Builder("precipitation", CompiledFloatType).build(),
    CompiledField.Builder("windDirection", CompiledIntType).build(),
    CompiledField.Builder("windSpeed", CompiledFloatType).build(),
    CompiledField.Builder("symbolCode", CompiledStringType).build()
  )
}
