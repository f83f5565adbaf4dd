/*
 * Defines an Apollo GraphQL operation that asks for a short extended forecast for one place over a
 * from/to date range. Apollo reads the document, the variables written by serializeVariables and
 * the parse adapter from one instance. Parsing fills Data, then ForecastByPlaceId, then Fragments
 * holding an ExtendedForecastFragment. The date variables depend on a custom scalar adapter being
 * registered for Date2.
 */
package app.db.migrations

import api.query.ForecastSummaryByPlaceIdQuery
import app.forecast2.ForecastQueryAdapter
import app.weather.ExtendedForecastFragment
import app.weather.model.Date2
import app.weather.model.Query
import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CompiledField
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.StringAdapter
import com.apollographql.apollo3.api.json.JsonWriter
import com.apollographql.apollo3.api.obj
import java.time.LocalDate

data class ExtendedForecastByPlaceQuery(
    val placeId: String,
    val from: LocalDate,
    val to: LocalDate,
) : com.apollographql.apollo3.api.Query<ExtendedForecastByPlaceQuery.Data> {

    public data class Data(
        public val forecastByPlaceId: ForecastByPlaceId,
    ) : com.apollographql.apollo3.api.Query.Data

    public data class ForecastByPlaceId(
        public val __typename: String,
        public val fragments: Fragments,
    ) {

        public data class Fragments(
            public val extendedForecastFragment: ExtendedForecastFragment,
        )
    }

    override fun id(): String =
            "0fe97a3b5518da105e06d82c69763d545a6c47e65320edc7ecd3ae78d260583b"

    override fun name(): String = "ExtendedForecastByPlace"

    /**
     * GraphQL needs every spread fragment defined in the same document. So
     * ExtendedForecastFragment ships with ShortPlaceFragment, ShortCurrentForecastFragment and
     * ExtendedDaysFragment, and ExtendedDaysFragment ships with the WidgetForecastPeriodFragment
     * it spreads.
     */
    override fun document(): String =
            "query ExtendedForecastByPlace(\$placeId: String!, \$from: Date!, \$to: Date!) { forecastByPlaceId(placeId: \$placeId, from: \$from, to: \$to) { __typename ...ExtendedForecastFragment } }  fragment ShortPlaceFragment on Place { id name }  fragment ShortCurrentForecastFragment on CurrentForecast { precipitation symbol temperature windSpeed windDirection gust }  fragment WidgetForecastPeriodFragment on ForecastPeriod { temperature symbol startTime endTime }  fragment ExtendedDaysFragment on Day { weatherStepsDay { __typename ...WidgetForecastPeriodFragment } }  fragment ExtendedForecastFragment on Forecast { place { __typename ...ShortPlaceFragment } current { __typename ...ShortCurrentForecastFragment } days { __typename ...ExtendedDaysFragment } }"

    override fun serializeVariables(
        writer: JsonWriter,
        customScalarAdapters: CustomScalarAdapters,
    ) {
        // The keys are written as placeId, from, to, matching the $placeId, $from and $to
        // variables in the document. Each name call has to come before the value it labels.
        writer.name("placeId")
        StringAdapter.toJson(writer, customScalarAdapters, placeId)
        writer.name("from")
        // The LocalDate goes through whatever adapter customScalarAdapters holds for the Date2
        // scalar, so the wire format of the date comes from that adapter.
        customScalarAdapters.responseAdapterFor<LocalDate>(Date2.descriptor).toJson(writer, customScalarAdapters, from)
        writer.name("to")
        customScalarAdapters.responseAdapterFor<LocalDate>(Date2.descriptor).toJson(writer, customScalarAdapters, to)
    }

    /**
     * obj() wraps the ForecastQueryAdapter so that it reads the response as a JSON object.
     */
    override fun adapter(): Adapter<Data> = ForecastQueryAdapter.obj()

    /**
     * Builds the root field "data" typed by Query.descriptor, with its selections taken from
     * ForecastSummaryByPlaceIdQuery.rootFields.
     */
    override fun rootField(): CompiledField = CompiledField.Builder(
        name = "data",
        type = Query.descriptor,
    ).selections(selections = ForecastSummaryByPlaceIdQuery.rootFields).build()
}
