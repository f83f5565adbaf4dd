/*
 * Reads and writes ExtendedForecastFragment as a JSON object with an optional place, an optional
 * current block and a required list of days.
 */
package app.weather

import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter
import com.apollographql.apollo3.api.list
import com.apollographql.apollo3.api.nullable
import com.apollographql.apollo3.api.obj

object PlaceInfoAdapter : Adapter<ExtendedForecastFragment> {
  val RESPONSE_NAMES = listOf("place", "current", "days")

  override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): ExtendedForecastFragment {
    var place: ExtendedForecastFragment.Place? = null
    var current: ExtendedForecastFragment.Current? = null
    var days: List<ExtendedForecastFragment.Day>? = null

    while (true) {
      when (reader.selectName(RESPONSE_NAMES)) {
        // place and current are wrapped with nullable(), so a JSON null leaves them null, and so
        // does an absent key.
        0 -> place = ThemeAdapter.obj(true).nullable()
            .fromJson(reader, customScalarAdapters)
        1 -> current = CurrentAdapter2.obj(true).nullable()
            .fromJson(reader, customScalarAdapters)
        // Each day is read as a buffered object so that SponsorItemAdapter can rewind within it.
        2 -> days = SponsorItemAdapter.obj(true).list()
            .fromJson(reader, customScalarAdapters)
        else -> break
      }
    }

    // Only days is checked, and a missing days key throws NullPointerException at the !!.
    return ExtendedForecastFragment(
        place = place,
        current = current,
        days = days!!
    )
  }

  /**
   * All three keys are always written, with null for an absent place or current.
   */
  override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: ExtendedForecastFragment) {
    writer.name("place")
    ThemeAdapter.obj(true).nullable().toJson(writer, customScalarAdapters, value.place)
    writer.name("current")
    CurrentAdapter2.obj(true).nullable().toJson(writer, customScalarAdapters, value.current)
    writer.name("days")
    SponsorItemAdapter.obj(true).list().toJson(writer, customScalarAdapters, value.days)
  }
}
