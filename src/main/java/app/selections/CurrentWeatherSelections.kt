/*
 * Describes, as Apollo compiled selections, the fields read for one current-weather object: three
 * non-null DateTime timestamps, a non-null Symbol, and nullable Float measurements alongside an
 * Int wind direction. The list is fixed data that the Apollo runtime walks in order when it reads
 * or writes these fields, for example against a normalized cache.
 */
package app.selections

import app.weather.model.Symbol
import app.scalars.DateTime
import com.apollographql.apollo3.api.CompiledField
import com.apollographql.apollo3.api.CompiledFloatType
import com.apollographql.apollo3.api.CompiledIntType
import com.apollographql.apollo3.api.CompiledSelection
import com.apollographql.apollo3.api.notNull

/**
 * Holds no state beyond one immutable list, built once when the object is first accessed. Every
 * field here is a leaf, so none of them passes nested selections.
 */
object CurrentWeatherSelections {
    /**
     * The three time fields share DateTime.descriptor. windDirection takes a different
     * type entry from the other numeric weather fields, so keep it as is when copying rows.
     */
    val selections: List<CompiledSelection> = listOf(
        CompiledField.Builder("forecastTime", DateTime.descriptor.notNull()).build(),
        CompiledField.Builder("startTime", DateTime.descriptor.notNull()).build(),
        CompiledField.Builder("endTime", DateTime.descriptor.notNull()).build(),
        CompiledField.Builder("temperature", CompiledFloatType).build(),
        CompiledField.Builder("temperatureFeelslike", CompiledFloatType).build(),
        CompiledField.Builder("gust", CompiledFloatType).build(),
        CompiledField.Builder("humidity", CompiledFloatType).build(),
        CompiledField.Builder("precipitation", CompiledFloatType).build(),
        CompiledField.Builder("precipitationProbability", CompiledFloatType).build(),
        CompiledField.Builder("symbol", Symbol.descriptor.notNull()).build(),
        CompiledField.Builder("windSpeed", CompiledFloatType).build(),
        CompiledField.Builder("windDirection", CompiledIntType).build(),
    )
}
