package app.weather

import app.json.JsonReader
import app.json.JsonWriter
import app.store.Adapter
import app.store.Adapters
import app.store.CustomScalarAdapters
import app.weather.DayFragment.DayForecast
import app.weather.model.Date
import java.time.LocalDate

/**
 * Reads and writes one day of forecast data. The caller opens and closes the object.
 */
object WeatherForecastAdapter : Adapter<DayFragment> {
    /**
     * Each position here is the index matched in fromJson. Changing the order misassigns fields.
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
        var warnings: List<RiskLevelAdapter.RiskLevel>? =
            null
        var weatherOneHourSteps: List<CurrentWeatherAdapter.CurrentWeather>? =
            null
        var weatherSixHourSteps: List<ForecastItemAdapter.ForecastItem>? =
            null
        var weatherThreeHourSteps: List<CurrentAdapter.Current>? =
            null
        var weatherStepsDay: List<PlaceAdapter.Place>? =
            null

        while (true) {
            when (reader.selectName(RESPONSE_NAMES)) {
                // date has no nullable wrapper, so a JSON null goes straight to the scalar adapter
                // registered for Date.type.
                0 -> date = customScalarAdapters.adapterFor<LocalDate>(Date.type)
                    .fromJson(reader, customScalarAdapters)
                // A missing or null dayForecast stays null. Otherwise it is parsed in place by
                // WeatherStepAdapter.
                1 -> dayForecast =
                    Adapters.nullable(Adapters.fragment(WeatherStepAdapter, false))
                        .fromJson(reader, customScalarAdapters)
                2 -> warnings =
                    Adapters.nullable(Adapters.list(Adapters.fragment(RiskLevelAdapter, false)))
                        .fromJson(reader, customScalarAdapters)
                3 -> weatherOneHourSteps =
                    Adapters.nullable(Adapters.list(Adapters.listOf(CurrentWeatherAdapter, true)))
                        .fromJson(reader, customScalarAdapters)
                4 -> weatherSixHourSteps =
                    Adapters.nullable(Adapters.list(Adapters.listOf(ForecastItemAdapter, true)))
                        .fromJson(reader, customScalarAdapters)
                5 -> weatherThreeHourSteps =
                    Adapters.nullable(Adapters.list(Adapters.listOf(CurrentAdapter, true)))
                        .fromJson(reader, customScalarAdapters)
                // Unlike the three step lists, weatherStepsDay has no nullable wrapper and is
                // required.
                6 -> weatherStepsDay =
                    Adapters.list(Adapters.listOf(PlaceAdapter, true))
                        .fromJson(reader, customScalarAdapters)
                else -> {
                    // Only date and weatherStepsDay are required. If either is absent, its !!
                    // throws here after the object has been read.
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
     * Null lists are written through the nullable adapters, so those names are always emitted.
     */
    override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: DayFragment) {
        writer.name("date")
        customScalarAdapters.adapterFor<LocalDate>(Date.type)
            .toJson(writer, customScalarAdapters, value.date)
        writer.name("dayForecast")
        Adapters.nullable(Adapters.fragment(WeatherStepAdapter, false))
            .toJson(writer, customScalarAdapters, value.dayForecast)
        writer.name("warnings")
        Adapters.nullable(Adapters.list(Adapters.fragment(RiskLevelAdapter, false)))
            .toJson(writer, customScalarAdapters, value.warnings)
        writer.name("weatherOneHourSteps")
        Adapters.nullable(Adapters.list(Adapters.listOf(CurrentWeatherAdapter, true)))
            .toJson(writer, customScalarAdapters, value.weatherOneHourSteps)
        writer.name("weatherSixHourSteps")
        Adapters.nullable(Adapters.list(Adapters.listOf(ForecastItemAdapter, true)))
            .toJson(writer, customScalarAdapters, value.weatherSixHourSteps)
        writer.name("weatherThreeHourSteps")
        Adapters.nullable(Adapters.list(Adapters.listOf(CurrentAdapter, true)))
            .toJson(writer, customScalarAdapters, value.weatherThreeHourSteps)
        writer.name("weatherStepsDay")
        // The array is written by looping over the items with the element adapter. An empty list
        // writes an empty array.
        val weatherStepsDayAdapter = Adapters.listOf(PlaceAdapter, true)
        writer.beginArray()
        for (item in value.weatherStepsDay) {
            weatherStepsDayAdapter.toJson(writer, customScalarAdapters, item)
        }
        writer.endArray()
    }

}
