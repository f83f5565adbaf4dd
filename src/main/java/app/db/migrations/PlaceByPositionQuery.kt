/*
 * Describes the PlaceByPosition GraphQL query to the Apollo runtime. It sends a latitude/longitude
 * pair as two Float variables, and PlaceByPositionAdapter reads the response into a list of
 * places. serializeVariables, document, rootField and adapter each describe the same operation, so
 * changing the query text needs matching changes to the variable names, the selections and the
 * adapter.
 */
package app.db.migrations

import api.query.PlaceByPositionQuery as PlaceByPositionSelections
import app.forecast2.PlaceByPositionAdapter
import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CompiledField
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.DoubleAdapter
import com.apollographql.apollo3.api.json.JsonWriter
import com.apollographql.apollo3.api.obj
import app.weather.Place
import app.weather.model.Query

data class PlaceByPositionQuery(
  val latitude: Double,
  val longitude: Double,
) : com.apollographql.apollo3.api.Query<PlaceByPositionQuery.Data> {
  public data class Data(
    val placeByPosition: List<PlaceByPosition>,
  ) : com.apollographql.apollo3.api.Query.Data

  /**
   * Each list element keeps the __typename that the document selects, next to the place fragment's
   * fields, which are grouped under fragments.
   */
  public data class PlaceByPosition(
    val __typename: String,
    val fragments: Fragments,
  ) {
    public data class Fragments(
      val place: Place,
    )
  }

  override fun adapter(): Adapter<Data> = PlaceByPositionAdapter.obj()

  /**
   * Each written name must equal a $latitude or $longitude variable in document(), and each name
   * call must come before its value.
   */
  override fun serializeVariables(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters) {
    writer.name("latitude")
    DoubleAdapter.toJson(writer, customScalarAdapters, latitude)
    writer.name("longitude")
    DoubleAdapter.toJson(writer, customScalarAdapters, longitude)
  }

  override fun rootField(): CompiledField = CompiledField.Builder("data", Query.descriptor).selections(PlaceByPositionSelections.rootFields).build()

  override fun id(): String = "88443c44168a4a112e41675c3467696ed0bd6bee74268c4656052f5d38ef5824"

  override fun document(): String = "query PlaceByPosition(\$latitude: Float!, \$longitude: Float!) { placeByPosition(latitude: \$latitude, longitude: \$longitude) { __typename ...place } }  fragment position on Position { latitude longitude }  fragment place on Place { area id name countryName description position { __typename ...position } }"

  override fun name(): String = "PlaceByPosition"
}
