/*
 * Selects everything a place comparison reads in one request: an optional place, an optional
 * current forecast, a non-null list of days and a non-null comparison. Each nested object gets its
 * own two-entry list, made of __typename plus one inline fragment whose fields come from another
 * selection object.
 */
package app.selections

import app.weather.model.Comparison
import app.weather.model.CurrentForecast
import app.weather.model.Day
import app.weather.model.Place
import com.apollographql.apollo3.api.CompiledField
import com.apollographql.apollo3.api.CompiledFragment
import com.apollographql.apollo3.api.CompiledSelection
import com.apollographql.apollo3.api.CompiledStringType
import com.apollographql.apollo3.api.list
import com.apollographql.apollo3.api.notNull

object PlaceComparisonQuery {
    val placeSelections: List<CompiledSelection> = listOf<CompiledSelection>(
        CompiledField.Builder("__typename", CompiledStringType.notNull()).build(),
        CompiledFragment.Builder("Place", listOf("Place")).selections(IdNameSelections.fields).build(),
    )

    val currentSelections: List<CompiledSelection> = listOf<CompiledSelection>(
        CompiledField.Builder("__typename", CompiledStringType.notNull()).build(),
        CompiledFragment.Builder("CurrentForecast", listOf("CurrentForecast")).selections(ForecastFields.fields).build(),
    )

    /**
     * Both the fragment's type condition and its possible types are Day, so every non-null item of
     * the days list takes the LocationForecast fields.
     */
    val daySelections: List<CompiledSelection> = listOf<CompiledSelection>(
        CompiledField.Builder("__typename", CompiledStringType.notNull()).build(),
        CompiledFragment.Builder("Day", listOf("Day")).selections(LocationForecast.fields).build(),
    )

    val comparisonSelections: List<CompiledSelection> = listOf<CompiledSelection>(
        CompiledField.Builder("__typename", CompiledStringType.notNull()).build(),
        CompiledFragment.Builder("Comparison", listOf("Comparison")).selections(ComparisonForecasts.fields).build(),
    )

    /**
     * All four nested lists above are referenced here, so they must keep their places before this
     * declaration. Kotlin fills object properties from top to bottom, and a list declared later
     * would still be null at this point.
     */
    val rootFields: List<CompiledSelection> = listOf(
        CompiledField.Builder("place", Place.descriptor).selections(placeSelections).build(),
        CompiledField.Builder("current", CurrentForecast.descriptor).selections(currentSelections).build(),
        CompiledField.Builder("days", Day.descriptor.notNull().list().notNull()).selections(daySelections).build(),
        CompiledField.Builder("comparison", Comparison.descriptor.notNull()).selections(comparisonSelections).build(),
    )
}
