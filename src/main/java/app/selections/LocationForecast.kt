/*
 * Assembles the Apollo compiled selection tree for one location's forecast: a date, a day summary
 * with tide entries, a warnings list, and four lists of ForecastPeriod steps. Each leaf set is
 * declared before the list that nests it, because object properties initialise in declaration
 * order and a forward reference would be read as null. Nullability is carried only by the type
 * wrappers: a bare type means the value may be null, and notNull() makes it required.
 */
package app.selections

import app.scalars.DateTime
import app.weather.model.Color2
import app.weather.model.Date2
import app.weather.model.DayForecast
import app.weather.model.ForecastPeriod
import app.weather.model.Symbol
import app.weather.model.Tide
import app.weather.model.TideType
import app.weather.model.Warning
import app.weather.model.WarningType
import com.apollographql.apollo3.api.CompiledField
import com.apollographql.apollo3.api.CompiledFloatType
import com.apollographql.apollo3.api.CompiledFragment
import com.apollographql.apollo3.api.CompiledIntType
import com.apollographql.apollo3.api.CompiledSelection
import com.apollographql.apollo3.api.CompiledStringType
import com.apollographql.apollo3.api.list
import com.apollographql.apollo3.api.notNull

/**
 * Holds no state beyond these immutable lists, which are built once when the object is first
 * accessed.
 */
object LocationForecast {
  /**
   * Sub-selection for each tide entry in metricFields. There the tide field is typed
   * notNull().list().notNull(), so the list is required and holds no null entries, and each
   * entry's time and type are required as well.
   */
  val timeAndTypeFields: List<CompiledSelection> = listOf(
    CompiledField.Builder("time", DateTime.descriptor.notNull()).build(),
    CompiledField.Builder("type", TideType.descriptor.notNull()).build()
  )

  /**
   * Nested selection for dayForecast. sunUp and sunDown take DateTime.descriptor directly, while
   * time fields elsewhere wrap it in notNull().
   */
  val metricFields: List<CompiledSelection> = listOf(
    CompiledField.Builder("humidity", CompiledFloatType).build(),
    CompiledField.Builder("maxTemperature", CompiledFloatType).build(),
    CompiledField.Builder("minTemperature", CompiledFloatType).build(),
    CompiledField.Builder("precipitation", CompiledFloatType).build(),
    CompiledField.Builder("sunDown", DateTime.descriptor).build(),
    CompiledField.Builder("sunUp", DateTime.descriptor).build(),
    CompiledField.Builder("symbol", Symbol.descriptor.notNull()).build(),
    CompiledField.Builder("tide", Tide.descriptor.notNull().list().notNull()).selections(timeAndTypeFields).build(),
    CompiledField.Builder("uvLevel", CompiledFloatType).build(),
    CompiledField.Builder("visibilityMeters", CompiledIntType).build(),
    CompiledField.Builder("windDirection", CompiledIntType).build(),
    CompiledField.Builder("windSpeed", CompiledFloatType).build(),
    CompiledField.Builder("gust", CompiledFloatType).build()
  )

  /**
   * Sub-selection for each warning. name, description and type are required, while colorLevel,
   * level, advice, consequence and url may be null, so a warning can arrive with no level at all.
   */
  val levelFields: List<CompiledSelection> = listOf(
    CompiledField.Builder("colorLevel", Color2.descriptor).build(),
    CompiledField.Builder("level", CompiledIntType).build(),
    CompiledField.Builder("name", CompiledStringType.notNull()).build(),
    CompiledField.Builder("description", CompiledStringType.notNull()).build(),
    CompiledField.Builder("advice", CompiledStringType).build(),
    CompiledField.Builder("consequence", CompiledStringType).build(),
    CompiledField.Builder("type", WarningType.descriptor.notNull()).build(),
    CompiledField.Builder("url", CompiledStringType).build()
  )

  /**
   * Used for weatherOneHourSteps. This set and the three below are identical: __typename plus a
   * ForecastPeriod fragment over CurrentWeatherSelections.selections. Because each step field has
   * its own list, editing one of them changes only that field's selection.
   */
  val forecastPeriodSelections: List<CompiledSelection> = listOf(
    CompiledField.Builder("__typename", CompiledStringType.notNull()).build(),
    CompiledFragment.Builder("ForecastPeriod", listOf("ForecastPeriod")).selections(CurrentWeatherSelections.selections).build()
  )

  /**
   * Used for weatherSixHourSteps, with the same content as forecastPeriodSelections.
   */
  val sixHourStepSelections: List<CompiledSelection> = listOf(
    CompiledField.Builder("__typename", CompiledStringType.notNull()).build(),
    CompiledFragment.Builder("ForecastPeriod", listOf("ForecastPeriod")).selections(CurrentWeatherSelections.selections).build()
  )

  /**
   * Used for weatherThreeHourSteps, with the same content as forecastPeriodSelections.
   */
  val threeHourStepSelections: List<CompiledSelection> = listOf(
    CompiledField.Builder("__typename", CompiledStringType.notNull()).build(),
    CompiledFragment.Builder("ForecastPeriod", listOf("ForecastPeriod")).selections(CurrentWeatherSelections.selections).build()
  )

  /**
   * Used for weatherStepsDay, with the same content as forecastPeriodSelections.
   */
  val stepsDaySelections: List<CompiledSelection> = listOf(
    CompiledField.Builder("__typename", CompiledStringType.notNull()).build(),
    CompiledFragment.Builder("ForecastPeriod", listOf("ForecastPeriod")).selections(CurrentWeatherSelections.selections).build()
  )

  /**
   * weatherStepsDay alone adds an outer notNull() around its list type. The other three step fields
   * share one type shape.
   */
  val fields: List<CompiledSelection> = listOf(
    CompiledField.Builder("date", Date2.descriptor.notNull()).build(),
    CompiledField.Builder("dayForecast", DayForecast.descriptor).selections(metricFields).build(),
    CompiledField.Builder("warnings", Warning.descriptor.notNull().list()).selections(levelFields).build(),
    CompiledField.Builder("weatherOneHourSteps", ForecastPeriod.descriptor.notNull().list()).selections(forecastPeriodSelections).build(),
    CompiledField.Builder("weatherSixHourSteps", ForecastPeriod.descriptor.notNull().list()).selections(sixHourStepSelections).build(),
    CompiledField.Builder("weatherThreeHourSteps", ForecastPeriod.descriptor.notNull().list()).selections(threeHourStepSelections).build(),
    CompiledField.Builder("weatherStepsDay", ForecastPeriod.descriptor.notNull().list().notNull()).selections(stepsDaySelections).build()
  )
}
