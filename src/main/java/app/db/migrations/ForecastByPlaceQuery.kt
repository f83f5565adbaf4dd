/*
 * Defines an Apollo GraphQL operation that asks for the full forecast for one place between two
 * dates. It has the same shape as the extended variant: the placeId string and the two LocalDate
 * bounds become variables, and the response is parsed by ForecastsQueryAdapter into Data, then
 * ForecastByPlaceId, then Fragments holding a ForecastFragment. The document asks for far more
 * fields, covering current conditions, per-day details, warnings, tide, several step resolutions
 * and a comparison of two other forecast sources.
 */
package app.db.migrations

import api.query.ForecastDetailByPlaceIdQuery
import app.forecast2.ForecastsQueryAdapter
import app.weather.ForecastFragment
import app.weather.model.Date2
import app.weather.model.Query
import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CompiledField
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.StringAdapter
import com.apollographql.apollo3.api.json.JsonWriter
import com.apollographql.apollo3.api.obj
import java.time.LocalDate

public data class ForecastByPlaceQuery(
    val placeId: String,
    val from: LocalDate,
    val to: LocalDate,
) : com.apollographql.apollo3.api.Query<ForecastByPlaceQuery.Data> {

    /**
     * Top-level response object. Its single field mirrors the forecastByPlaceId selection in the
     * document.
     */
    public data class Data(
        public val forecastByPlaceId: ForecastByPlaceId,
    ) : com.apollographql.apollo3.api.Query.Data

    /**
     * The __typename is requested explicitly in the document beside the fragment spread, so it is
     * always present here next to the parsed fragment.
     */
    public data class ForecastByPlaceId(
        public val __typename: String,
        public val fragments: Fragments,
    ) {
        public data class Fragments(
            public val forecastFragment: ForecastFragment,
        )
    }

    override fun id(): String =
            "ecfc5f2e05d8d950ff1cdeade61685e7f0aa14024a87e816129018cf9a48e1df"

    override fun name(): String = "ForecastByPlace"

    /**
     * ForecastFragment spreads PlaceFragment, CurrentForecastFragment, DayFragment and
     * ComparisonFragment. DayFragment reuses ForecastPeriodFragment for its one-hour, three-hour,
     * six-hour and day steps. ComparisonFragment spreads one day fragment for each comparison
     * source, and each of those spreads its own period fragment. Every one of these is defined
     * inline because GraphQL requires each spread fragment to be in the document.
     */
    override fun document(): String =
            "query ForecastByPlace(\$placeId: String!, \$from: Date!, \$to: Date!) { forecastByPlaceId(placeId: \$placeId, from: \$from, to: \$to) { __typename ...ForecastFragment } }  fragment PlaceFragment on Place { id name }  fragment CurrentForecastFragment on CurrentForecast { gust nowcasting precipitation precipitationProbability symbol temperature temperatureFeelsLike time windDirection windSpeed }  fragment ForecastPeriodFragment on ForecastPeriod { forecastTime startTime endTime temperature temperatureFeelslike gust humidity precipitation precipitationProbability symbol windSpeed windDirection }  fragment DayFragment on Day { date dayForecast { humidity maxTemperature minTemperature precipitation sunDown sunUp symbol tide { time type } uvLevel visibilityMeters windDirection windSpeed gust } warnings { colorLevel level name description advice consequence type url } weatherOneHourSteps { __typename ...ForecastPeriodFragment } weatherSixHourSteps { __typename ...ForecastPeriodFragment } weatherThreeHourSteps { __typename ...ForecastPeriodFragment } weatherStepsDay { __typename ...ForecastPeriodFragment } }  fragment Tv2ComparisonForecastPeriodFragment on TV2Forecast { startTime endTime temperature precipitation windDirection windSpeed symbol }  fragment Tv2ComparisonDayFragment on ComparisonDay { date weatherSteps { __typename ...Tv2ComparisonForecastPeriodFragment } }  fragment YRComparisonForecastPeriodFragment on YrForecast { startTime endTime temperature precipitation windDirection windSpeed symbolCode }  fragment YRComparisonDayFragment on ComparisonDay { date weatherSteps { __typename ...YRComparisonForecastPeriodFragment } }  fragment ComparisonFragment on Comparison { tv2Forecast { __typename ...Tv2ComparisonDayFragment } yrForecast { __typename ...YRComparisonDayFragment } }  fragment ForecastFragment on Forecast { place { __typename ...PlaceFragment } current { __typename ...CurrentForecastFragment } days { __typename ...DayFragment } comparison { __typename ...ComparisonFragment } }"

    override fun serializeVariables(
        writer: JsonWriter,
        customScalarAdapters: CustomScalarAdapters,
    ) {
        // Writes placeId, from and to in the order of the document's $placeId, $from and $to
        // variables. The name call must come before each value.
        writer.name("placeId")
        StringAdapter.toJson(writer, customScalarAdapters, placeId)
        writer.name("from")
        // Both date bounds use the adapter registered for the Date2 scalar, which turns each
        // LocalDate into its JSON form.
        customScalarAdapters.responseAdapterFor<LocalDate>(Date2.descriptor).toJson(writer, customScalarAdapters, from)
        writer.name("to")
        customScalarAdapters.responseAdapterFor<LocalDate>(Date2.descriptor).toJson(writer, customScalarAdapters, to)
    }

    /**
     * obj() makes ForecastsQueryAdapter read the response as a JSON object into Data.
     */
    override fun adapter(): Adapter<Data> = ForecastsQueryAdapter.obj()

    /**
     * Builds the root field "data" typed by Query.descriptor, with its selections taken from
     * ForecastDetailByPlaceIdQuery.rootFields.
     */
    override fun rootField(): CompiledField = CompiledField.Builder(
        name = "data",
        type = Query.descriptor,
    ).selections(selections = ForecastDetailByPlaceIdQuery.rootFields).build()
}
