/*
 * Builds the compiled Apollo selection tree for the forecast query, with a non-null root
 * forecastByPlaceId of the Forecast type whose sub-selections are __typename plus a Forecast
 * fragment that reuses PlaceWeatherSelections.fields. rootSelections reads forecastSelections
 * while the object initializes, so forecastSelections must stay declared above it.
 */
package api.query

import app.weather.model.Forecast
import app.selections.PlaceWeatherSelections
import com.apollographql.apollo3.api.CompiledArgument
import com.apollographql.apollo3.api.CompiledField
import com.apollographql.apollo3.api.CompiledFragment
import com.apollographql.apollo3.api.CompiledSelection
import com.apollographql.apollo3.api.CompiledStringType
import com.apollographql.apollo3.api.CompiledVariable
import com.apollographql.apollo3.api.notNull

object ForecastQuery {

    /**
     * The fragment applies only when the returned type is Forecast, the single possible type
     * listed.
     */
    val forecastSelections: List<CompiledSelection> = listOf(
        CompiledField.Builder("__typename", CompiledStringType.notNull()).build(),
        CompiledFragment.Builder("Forecast", listOf("Forecast")).selections(PlaceWeatherSelections.fields).build(),
    )

    /**
     * Root field forecastByPlaceId; each of its arguments from, placeId and to is paired with a
     * CompiledVariable of the same name.
     */
    val rootSelections: List<CompiledSelection> = listOf(
        CompiledField.Builder("forecastByPlaceId", Forecast.descriptor.notNull()).arguments(listOf(
                CompiledArgument("from", CompiledVariable("from")),
                CompiledArgument("placeId", CompiledVariable("placeId")),
                CompiledArgument("to", CompiledVariable("to")),
            )).selections(forecastSelections).build(),
    )
}
