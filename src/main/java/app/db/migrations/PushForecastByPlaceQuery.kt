/*
 * Describes the PushForecastByPlace query. It sends a place id and a from/to pair of dates as
 * variables. ForecastByPlaceIdAdapter decodes the answer into a list of days, each with an
 * optional daily forecast. The two date variables go through whatever adapter the client has
 * registered for the Date scalar, so that registration has to be in place before the query's
 * variables are serialized.
 */
package app.db.migrations

import api.query.ForecastDaysQuery
import app.forecast2.ForecastByPlaceIdAdapter
import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CompiledField
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.StringAdapter
import com.apollographql.apollo3.api.json.JsonWriter
import com.apollographql.apollo3.api.obj
import app.weather.model.Date2
import app.weather.model.Query
import app.weather.model.Symbol
import java.time.LocalDate

data class PushForecastByPlaceQuery(
  val placeId: String,
  val from: LocalDate,
  val to: LocalDate,
) : com.apollographql.apollo3.api.Query<PushForecastByPlaceQuery.Data> {
  public data class Data(
    val forecastByPlaceId: ForecastByPlaceId,
  ) : com.apollographql.apollo3.api.Query.Data

  public data class ForecastByPlaceId(
    val days: List<Day>,
  )

  /**
   * dayForecast is nullable, so a day can arrive with its date but with no forecast values at all.
   */
  public data class Day(
    val date: LocalDate,
    val dayForecast: DayForecast?,
  )

  /**
   * Every value here except symbol may be null, so readers must cope with a missing temperature,
   * precipitation or wind speed.
   */
  public data class DayForecast(
    val maxTemperature: Double?,
    val minTemperature: Double?,
    val precipitation: Double?,
    val symbol: Symbol,
    val windSpeed: Double?,
  )

  override fun adapter(): Adapter<Data> = ForecastByPlaceIdAdapter.obj()

  override fun serializeVariables(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters) {
    writer.name("placeId")
    StringAdapter.toJson(writer, customScalarAdapters, placeId)
    // Dates are written through the adapter registered for the Date scalar
    writer.name("from")
    /**
     * The scalar adapter is looked up again for each date instead of being kept. Both from and to
     * use the same Date2 descriptor, so they are written in one format.
     */
    customScalarAdapters.responseAdapterFor<LocalDate>(Date2.descriptor).toJson(writer, customScalarAdapters, from)
    writer.name("to")
    customScalarAdapters.responseAdapterFor<LocalDate>(Date2.descriptor).toJson(writer, customScalarAdapters, to)
  }

  override fun rootField(): CompiledField = CompiledField.Builder("data", Query.descriptor).selections(ForecastDaysQuery.queryFields).build()

  override fun id(): String = "647e6f3b912643423e774086bc05fddcc5353d9e9e026abe23b3effd62f53826"

  override fun document(): String = "query PushForecastByPlace(\$placeId: String!, \$from: Date!, \$to: Date!) { forecastByPlaceId(placeId: \$placeId, from: \$from, to: \$to) { days { date dayForecast { maxTemperature minTemperature precipitation symbol windSpeed } } } }"

  override fun name(): String = "PushForecastByPlace"
}
