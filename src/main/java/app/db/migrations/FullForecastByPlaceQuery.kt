/*
 * Describes a GraphQL query for the Apollo client that fetches the full forecast for one place
 * between two dates. Apollo calls serializeVariables to write placeId, from and to, sends them
 * with the document, and parses the reply through the adapter into Data, whose forecastByPlaceId
 * holds a typename and a FullForecastFragment with place, current conditions and per-day
 * forecasts. rootField ties the response to the compiled selections, so the cache reads and writes
 * the same shape the document asks for.
 */
package app.db.migrations

import app.forecast2.ForecastsByPlaceAdapter
import api.query.ForecastHourlyByPlaceIdQuery as FullForecastByPlaceQuerySelections
import app.weather.FullForecastFragment
import app.weather.model.Date2
import app.weather.model.Query
import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.StringAdapter
import com.apollographql.apollo3.api.CompiledField
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.json.JsonWriter
import com.apollographql.apollo3.api.obj
import java.time.LocalDate

data class FullForecastByPlaceQuery(val placeId: String, val from: LocalDate, val to: LocalDate): com.apollographql.apollo3.api.Query<FullForecastByPlaceQuery.Data> {
    /**
     * obj() wraps the adapter so its fields are read and written inside one JSON object.
     */
    override fun adapter(): Adapter<Data> {
        return ForecastsByPlaceAdapter.obj()
    }


    override fun serializeVariables(
            writer: JsonWriter,
            customScalarAdapters: CustomScalarAdapters,
    ) {
        // Each name() call must come before its value, and the three names must match $placeId,
        // $from and $to in document().
        writer.name("placeId")
        StringAdapter.toJson(writer, customScalarAdapters, placeId)


        writer.name("from")
        // Dates go through the adapter registered for the Date2 scalar, so customScalarAdapters
        // needs a LocalDate adapter for it; from and to share that adapter.
        customScalarAdapters.responseAdapterFor<LocalDate>(Date2.descriptor).toJson(writer,  customScalarAdapters, from)


        writer.name("to")
        customScalarAdapters.responseAdapterFor<LocalDate>(Date2.descriptor).toJson(writer,  customScalarAdapters, to)
    }


    override fun rootField(): CompiledField {
        return CompiledField.Builder(
                name = "data",
                type = Query.descriptor)
                .selections(selections = FullForecastByPlaceQuerySelections.rootFields)
                .build()
    }


    override fun id(): String {
        return "fa2c105d30eecbd9c44c426dd857e1bfbc7a8e03efe845f4d4ad6f390c9ca0f1"
    }


    override fun document(): String {
        return "query FullForecastByPlace(\$placeId: String!, \$from: Date!, \$to: Date!) { forecastByPlaceId(placeId: \$placeId, from: \$from, to: \$to) { __typename ...FullForecastFragment } }  fragment ShortPlaceFragment on Place { id name }  fragment ShortCurrentForecastFragment on CurrentForecast { precipitation symbol temperature windSpeed windDirection gust }  fragment WidgetForecastPeriodFragment on ForecastPeriod { temperature symbol startTime endTime }  fragment FullDaysFragment on Day { date weatherStepsDay { __typename ...WidgetForecastPeriodFragment } dayForecast { maxTemperature minTemperature symbol precipitation windSpeed gust windDirection } }  fragment FullForecastFragment on Forecast { place { __typename ...ShortPlaceFragment } current { __typename ...ShortCurrentForecastFragment } days { __typename ...FullDaysFragment } }"
    }


    override fun name(): String {
        return "FullForecastByPlace"
    }


    data class Data(val forecastByPlaceId: ForecastByPlaceId) : com.apollographql.apollo3.api.Query.Data



    /**
     * __typename is filled because the document selects it beside the fragment spread.
     */
    data class ForecastByPlaceId(val __typename: String,val fragments: Fragments) {

        data class Fragments(val fullForecastFragment: FullForecastFragment)
    }

}
