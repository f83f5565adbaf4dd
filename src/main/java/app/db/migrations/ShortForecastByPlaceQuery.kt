/*
 * Describes the ShortForecastByPlace query. It sends the same placeId, from and to variables as
 * PushForecastByPlaceQuery but asks for a compact forecast: the place's id and name plus the
 * current conditions. ForecastByPlaceIdRootAdapter decodes the response into a single
 * ForecastByPlaceId, whose fields are held in ShortForecastFragment. document() carries the
 * operation text together with the three fragments it uses, all in one string.
 */
package app.db.migrations

import api.query.ForecastQuery
import app.forecast2.ForecastByPlaceIdRootAdapter
import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CompiledField
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.StringAdapter
import com.apollographql.apollo3.api.json.JsonWriter
import com.apollographql.apollo3.api.obj
import app.weather.ShortForecastFragment
import app.weather.model.Date2
import app.weather.model.Query
import java.time.LocalDate

data class ShortForecastByPlaceQuery(
  val placeId: String,
  val from: LocalDate,
  val to: LocalDate,
) : com.apollographql.apollo3.api.Query<ShortForecastByPlaceQuery.Data> {
  public data class Data(
    val forecastByPlaceId: ForecastByPlaceId,
  ) : com.apollographql.apollo3.api.Query.Data

  /**
   * __typename is kept because the document selects it beside the fragment spread. The fragment's
   * own fields are reached through fragments.shortForecastFragment.
   */
  public data class ForecastByPlaceId(
    val __typename: String,
    val fragments: Fragments,
  ) {
    public data class Fragments(
      val shortForecastFragment: ShortForecastFragment,
    )
  }

  /**
   * obj() wraps the adapter so that it also handles the enclosing JSON object of the response
   * data.
   */
  override fun adapter(): Adapter<Data> =
      ForecastByPlaceIdRootAdapter.obj()

  override fun serializeVariables(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters) {
    writer.name("placeId")
    StringAdapter.toJson(writer, customScalarAdapters, placeId)
    // Dates are written through the adapter registered for the Date scalar
    writer.name("from")
    customScalarAdapters.responseAdapterFor<LocalDate>(Date2.descriptor).toJson(writer, customScalarAdapters, from)
    writer.name("to")
    customScalarAdapters.responseAdapterFor<LocalDate>(Date2.descriptor).toJson(writer, customScalarAdapters, to)
  }

  /**
   * Builds the CompiledField tree that the Apollo runtime uses for this operation. Its selections
   * come from ForecastQuery.rootSelections, not from the text in document().
   */
  override fun rootField(): CompiledField = CompiledField.Builder("data", Query.descriptor).selections(ForecastQuery.rootSelections).build()

  override fun id(): String = "940c52786d5cc5e3cb349f580245e44bf3b9e911bd856adb396dc08ec3f8284b"

  override fun document(): String = "query ShortForecastByPlace(\$placeId: String!, \$from: Date!, \$to: Date!) { forecastByPlaceId(placeId: \$placeId, from: \$from, to: \$to) { __typename ...ShortForecastFragment } }  fragment ShortPlaceFragment on Place { id name }  fragment ShortCurrentForecastFragment on CurrentForecast { precipitation symbol temperature windSpeed windDirection gust }  fragment ShortForecastFragment on Forecast { place { __typename ...ShortPlaceFragment } current { __typename ...ShortCurrentForecastFragment } }"

  override fun name(): String = "ShortForecastByPlace"
}
