/*
 * Reads and writes a FullForecastFragment object with the keys place, current and days. Each value
 * is delegated to an element adapter wrapped by obj(true). Place and current may be JSON null, but
 * days must be a non-null array.
 */
package app.weather

import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter
import com.apollographql.apollo3.api.list
import com.apollographql.apollo3.api.nullable
import com.apollographql.apollo3.api.obj

object PlaceForecastAdapter : Adapter<FullForecastFragment> {
  override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters):
      FullForecastFragment {
    var place: FullForecastFragment.Place? = null
    var current: FullForecastFragment.Current? = null
    var days: List<FullForecastFragment.Day>? = null

    // Keys are matched by their index in RESPONSE_NAMES, so reordering that list means reordering
    // the when branches too.
    while (true) {
      when (reader.selectName(RESPONSE_NAMES)) {
        0 -> place = PlaceAdapter2.obj(true).nullable().fromJson(reader, customScalarAdapters)
        1 -> current = TypedWrapperAdapter.obj(true).nullable().fromJson(reader, customScalarAdapters)
        2 -> days = TypedLevelAdapter.obj(true).list().fromJson(reader, customScalarAdapters)
        else -> break
      }
    }

    // days!! throws NullPointerException when the object has no days key, for example
    // {"place":null,"current":null}; an absent place or current just stays null.
    return FullForecastFragment(
        place = place,
        current = current,
        days = days!!
    )
  }

  override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters,
      value: FullForecastFragment) {
    writer.name("place")
    PlaceAdapter2.obj(true).nullable().toJson(writer, customScalarAdapters, value.place)

    writer.name("current")
    TypedWrapperAdapter.obj(true).nullable().toJson(writer, customScalarAdapters, value.current)

    writer.name("days")
    // Writes the array by hand with one element adapter, matching what list() reads back.
    val dayAdapter = TypedLevelAdapter.obj(true)
    writer.beginArray()
    for (day in value.days) {
      dayAdapter.toJson(writer, customScalarAdapters, day)
    }
    writer.endArray()
  }

  val RESPONSE_NAMES: List<String> = listOf("place", "current", "days")
}
