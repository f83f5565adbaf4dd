/*
 * Converts a widget forecast period between JSON and WidgetForecastPeriodFragment: a nullable
 * temperature, a weather symbol, and start and end times read through the DateTime custom scalar
 * adapter. fromJson accepts the four fields in any order and checks the required ones only after
 * the whole object is read, while toJson writes them in a fixed order with the symbol as its raw
 * string.
 */
package app.weather

import app.scalars.DateTime
import app.weather.model.Symbol
import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.NullableDoubleAdapter
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter
import java.time.OffsetDateTime

object ForecastPeriodAdapter2 : Adapter<WidgetForecastPeriodFragment> {
    /**
     * Indices match the when branches in fromJson, from 0 for temperature through 3 for endTime.
     */
    val RESPONSE_NAMES = listOf("temperature", "symbol", "startTime", "endTime")

    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): WidgetForecastPeriodFragment {
        var temperature: Double? = null
        var symbol: Symbol? = null
        var startTime: OffsetDateTime? = null
        var endTime: OffsetDateTime? = null

        // Any result other than 0 to 3 ends the loop, which is how the end of the object is
        // detected.
        while (true) {
            when (reader.selectName(RESPONSE_NAMES)) {
                0 -> temperature = NullableDoubleAdapter.fromJson(reader, customScalarAdapters)
                // A JSON null symbol throws at !!, while a string that matches no Symbol rawValue
                // becomes UNKNOWN__ instead of failing.
                1 -> symbol = reader.nextString()!!.let { raw -> Symbol.values().firstOrNull { it.rawValue == raw }.let { it ?: Symbol.UNKNOWN__ } }
                2 -> startTime = customScalarAdapters.responseAdapterFor<OffsetDateTime>(DateTime.descriptor).fromJson(reader, customScalarAdapters)
                3 -> endTime = customScalarAdapters.responseAdapterFor<OffsetDateTime>(DateTime.descriptor).fromJson(reader, customScalarAdapters)
                else -> break
            }
        }

        // symbol, startTime and endTime must all have been seen, and any missing one throws a
        // NullPointerException, while temperature may stay null.
        return WidgetForecastPeriodFragment(
            temperature = temperature,
            symbol = symbol!!,
            startTime = startTime!!,
            endTime = endTime!!
        )
    }

    override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: WidgetForecastPeriodFragment) {
        writer.name("temperature")
        NullableDoubleAdapter.toJson(writer, customScalarAdapters, value.temperature)
        writer.name("symbol")
        writer.value(value.symbol.rawValue)
        writer.name("startTime")
        customScalarAdapters.responseAdapterFor<OffsetDateTime>(DateTime.descriptor).toJson(writer, customScalarAdapters, value.startTime)
        writer.name("endTime")
        customScalarAdapters.responseAdapterFor<OffsetDateTime>(DateTime.descriptor).toJson(writer, customScalarAdapters, value.endTime)
    }
}
