/*
 * Builds the compiled selection tree for a forecastByPlaceId query that picks detail fields. The
 * root field, bound to the from, placeId and to variables, selects __typename plus a Forecast
 * fragment whose fields come from PlaceForecastDetailQuery.rootFields, so changes there change
 * what this query requests.
 */
package api.query

import app.selections.PlaceForecastDetailQuery
import app.weather.model.Forecast
import com.apollographql.apollo3.api.CompiledArgument
import com.apollographql.apollo3.api.CompiledField
import com.apollographql.apollo3.api.CompiledFragment
import com.apollographql.apollo3.api.CompiledSelection
import com.apollographql.apollo3.api.CompiledStringType
import com.apollographql.apollo3.api.CompiledVariable
import com.apollographql.apollo3.api.notNull

internal object ForecastDetailByPlaceIdQuery {

    /**
     * The fragment applies when __typename is Forecast; the root field's type is non-null
     * Forecast.
     */
    private val selections: List<CompiledSelection> = listOf(
        CompiledField.Builder("__typename", CompiledStringType.notNull()).build(),
        CompiledFragment.Builder(
            "Forecast",
            listOf("Forecast")
        ).selections(PlaceForecastDetailQuery.rootFields).build()
    )

    val rootFields: List<CompiledSelection> = listOf(
        CompiledField.Builder(
            "forecastByPlaceId",
            Forecast.descriptor.notNull()
        ).arguments(
            listOf(
                CompiledArgument("from", CompiledVariable("from")),
                CompiledArgument("placeId", CompiledVariable("placeId")),
                CompiledArgument("to", CompiledVariable("to"))
            )
        ).selections(selections).build()
    )
}
