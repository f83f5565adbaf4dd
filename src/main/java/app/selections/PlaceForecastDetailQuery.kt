/*
 * Selects an optional place, an optional current forecast and a non-null list of non-null days for
 * a detailed forecast. The day entries nest DayForecastSelections.rootFields, so each day also
 * carries its date, its forecast periods and an optional day summary.
 */
package app.selections

import app.weather.model.CurrentForecast
import app.weather.model.Day
import app.weather.model.Place
import com.apollographql.apollo3.api.CompiledField
import com.apollographql.apollo3.api.CompiledFragment
import com.apollographql.apollo3.api.CompiledSelection
import com.apollographql.apollo3.api.CompiledStringType
import com.apollographql.apollo3.api.list
import com.apollographql.apollo3.api.notNull

object PlaceForecastDetailQuery {
    val placeSelections: List<CompiledSelection> = listOf<CompiledSelection>(
        CompiledField.Builder("__typename", CompiledStringType.notNull()).build(),
        CompiledFragment.Builder("Place", listOf("Place")).selections(PlaceSelections.fields).build(),
    )

    val currentSelections: List<CompiledSelection> = listOf<CompiledSelection>(
        CompiledField.Builder("__typename", CompiledStringType.notNull()).build(),
        CompiledFragment.Builder("CurrentForecast", listOf("CurrentForecast")).selections(CurrentForecastSelections.fields).build(),
    )

    /**
     * Only this fragment differs from PlaceForecastQuery, which fills each Day from
     * ForecastPeriodFields instead.
     */
    val daySelections: List<CompiledSelection> = listOf<CompiledSelection>(
        CompiledField.Builder("__typename", CompiledStringType.notNull()).build(),
        CompiledFragment.Builder("Day", listOf("Day")).selections(DayForecastSelections.rootFields).build(),
    )

    /**
     * Declared last because it reads the three lists above while the object initializes.
     */
    val rootFields: List<CompiledSelection> = listOf(
        CompiledField.Builder("place", Place.descriptor).selections(placeSelections).build(),
        CompiledField.Builder("current", CurrentForecast.descriptor).selections(currentSelections).build(),
        CompiledField.Builder("days", Day.descriptor.notNull().list().notNull()).selections(daySelections).build(),
    )
}
