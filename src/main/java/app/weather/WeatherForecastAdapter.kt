/*
 * Maps one day's forecast, DayFragment, to and from JSON. fromJson loops over the object's fields,
 * matching each to its index in RESPONSE_NAMES and decoding it with the adapter for that field. It
 * builds the result once selectName returns an index outside 0 to 6. toJson writes all seven
 * fields in the same fixed order, and null fields are written as well.
 */
package app.weather

import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter
import com.apollographql.apollo3.api.list
import com.apollographql.apollo3.api.nullable
import com.apollographql.apollo3.api.obj
import app.weather.DayFragment.DayForecast
import app.weather.model.Date2 as Date
import java.time.LocalDate

object WeatherForecastAdapter : Adapter<DayFragment> {
    /**
     * The position of each name is the index that fromJson switches on, so the list order and the
     * when branches must change together.
     */
    val RESPONSE_NAMES = listOf(
        "date",
        "dayForecast",
        "warnings",
        "weatherOneHourSteps",
        "weatherSixHourSteps",
        "weatherThreeHourSteps",
        "weatherStepsDay",
    )

    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): DayFragment {
        var date: LocalDate? =
            null
        var dayForecast: DayForecast? =
            null
        var warnings: List<DayFragment.Warning>? =
            null
        var weatherOneHourSteps: List<DayFragment.WeatherOneHourStep>? =
            null
        var weatherSixHourSteps: List<DayFragment.WeatherSixHourStep>? =
            null
        var weatherThreeHourSteps: List<DayFragment.WeatherThreeHourStep>? =
            null
        var weatherStepsDay: List<DayFragment.WeatherStepsDay>? =
            null

        // Fields may arrive in any order. A repeated field overwrites the earlier value.
        while (true) {
            when (reader.selectName(RESPONSE_NAMES)) {
                // date has no nullable wrapper, so a JSON null goes straight to the scalar adapter
                // registered for Date.descriptor.
                0 -> date = customScalarAdapters.responseAdapterFor<LocalDate>(Date.descriptor)
                    .fromJson(reader, customScalarAdapters)
                // obj(false) reads the object without buffering. The step lists below use
                // obj(true), which buffers each element so the nested adapters can rewind it.
                1 -> dayForecast =
                    WeatherStepAdapter.obj(false).nullable()
                        .fromJson(reader, customScalarAdapters)
                2 -> warnings =
                    RiskLevelAdapter.obj(false).list().nullable()
                        .fromJson(reader, customScalarAdapters)
                3 -> weatherOneHourSteps =
                    CurrentWeatherAdapter.obj(true).list().nullable()
                        .fromJson(reader, customScalarAdapters)
                4 -> weatherSixHourSteps =
                    ForecastItemAdapter.obj(true).list().nullable()
                        .fromJson(reader, customScalarAdapters)
                5 -> weatherThreeHourSteps =
                    CurrentAdapter.obj(true).list().nullable()
                        .fromJson(reader, customScalarAdapters)
                // weatherStepsDay has no nullable wrapper, so its value must be an array.
                6 -> weatherStepsDay =
                    PlaceAdapter3.obj(true).list()
                        .fromJson(reader, customScalarAdapters)
                else -> {
                    // date and weatherStepsDay are required: if either never appeared, the !!
                    // throws a NullPointerException instead of returning a partial DayFragment.
                    // The other five fields stay null when absent.
                    return DayFragment(
                        date = date!!,
                        dayForecast = dayForecast,
                        warnings = warnings,
                        weatherOneHourSteps = weatherOneHourSteps,
                        weatherSixHourSteps = weatherSixHourSteps,
                        weatherThreeHourSteps = weatherThreeHourSteps,
                        weatherStepsDay = weatherStepsDay!!
                    )
                }
            }
        }
    }

    /**
     * The caller must have opened the JSON object, since only names and values are written here.
     */
    override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: DayFragment) {
        writer.name("date")
        customScalarAdapters.responseAdapterFor<LocalDate>(Date.descriptor)
            .toJson(writer, customScalarAdapters, value.date)
        writer.name("dayForecast")
        WeatherStepAdapter.obj(false).nullable()
            .toJson(writer, customScalarAdapters, value.dayForecast)
        writer.name("warnings")
        RiskLevelAdapter.obj(false).list().nullable()
            .toJson(writer, customScalarAdapters, value.warnings)
        writer.name("weatherOneHourSteps")
        CurrentWeatherAdapter.obj(true).list().nullable()
            .toJson(writer, customScalarAdapters, value.weatherOneHourSteps)
        writer.name("weatherSixHourSteps")
        ForecastItemAdapter.obj(true).list().nullable()
            .toJson(writer, customScalarAdapters, value.weatherSixHourSteps)
        writer.name("weatherThreeHourSteps")
        CurrentAdapter.obj(true).list().nullable()
            .toJson(writer, customScalarAdapters, value.weatherThreeHourSteps)
        writer.name("weatherStepsDay")
        // The array is written by hand with the buffered element adapter. This is the non-null
        // counterpart of the list() used in fromJson, and it relies on weatherStepsDay never being
        // null.
        val weatherStepsDayAdapter = PlaceAdapter3.obj(true)
        writer.beginArray()
        for (item in value.weatherStepsDay) {
            weatherStepsDayAdapter.toJson(writer, customScalarAdapters, item)
        }
        writer.endArray()
    }

}
