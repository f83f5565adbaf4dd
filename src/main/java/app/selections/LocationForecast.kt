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
import app.store.m_2
import app.store.n_2
import app.store.o_2
import app.store.s_2

/**
 * Nested lists are declared before fields, which passes them as the last argument of the matching
 * entries.
 */
object LocationForecast {
  /**
   * Nested selection for tide, so each tide entry selects just time and type.
   */
  val timeAndTypeFields: List<s_2> = listOf(
    m_2("time", o_2.b(DateTime.descriptor), null, emptyList(), emptyList(), emptyList()),
    m_2("type", o_2.b(TideType.descriptor), null, emptyList(), emptyList(), emptyList())
  )

  /**
   * Nested selection for dayForecast. sunUp and sunDown take DateTime.descriptor directly, while
   * time fields elsewhere wrap it in o_2.b.
   */
  val metricFields: List<s_2> = listOf(
    m_2("humidity", o_2.c, null, emptyList(), emptyList(), emptyList()),
    m_2("maxTemperature", o_2.c, null, emptyList(), emptyList(), emptyList()),
    m_2("minTemperature", o_2.c, null, emptyList(), emptyList(), emptyList()),
    m_2("precipitation", o_2.c, null, emptyList(), emptyList(), emptyList()),
    m_2("sunDown", DateTime.descriptor, null, emptyList(), emptyList(), emptyList()),
    m_2("sunUp", DateTime.descriptor, null, emptyList(), emptyList(), emptyList()),
    m_2("symbol", o_2.b(Symbol.descriptor), null, emptyList(), emptyList(), emptyList()),
    m_2("tide", o_2.b(o_2.a(o_2.b(Tide.descriptor))), null, emptyList(), emptyList(), timeAndTypeFields),
    m_2("uvLevel", o_2.c, null, emptyList(), emptyList(), emptyList()),
    m_2("visibilityMeters", o_2.b, null, emptyList(), emptyList(), emptyList()),
    m_2("windDirection", o_2.b, null, emptyList(), emptyList(), emptyList()),
    m_2("windSpeed", o_2.c, null, emptyList(), emptyList(), emptyList()),
    m_2("gust", o_2.c, null, emptyList(), emptyList(), emptyList())
  )

  /**
   * Nested selection for warnings. The warning type uses WarningType.descriptor, and colorLevel
   * uses Color2.descriptor.
   */
  val levelFields: List<s_2> = listOf(
    m_2("colorLevel", Color2.descriptor, null, emptyList(), emptyList(), emptyList()),
    m_2("level", o_2.b, null, emptyList(), emptyList(), emptyList()),
    m_2("name", o_2.b(o_2.a), null, emptyList(), emptyList(), emptyList()),
    m_2("description", o_2.b(o_2.a), null, emptyList(), emptyList(), emptyList()),
    m_2("advice", o_2.a, null, emptyList(), emptyList(), emptyList()),
    m_2("consequence", o_2.a, null, emptyList(), emptyList(), emptyList()),
    m_2("type", o_2.b(WarningType.descriptor), null, emptyList(), emptyList(), emptyList()),
    m_2("url", o_2.a, null, emptyList(), emptyList(), emptyList())
  )

  /**
   * These four ForecastPeriod lists are identical. Each step field gets its own object, so editing
   * one leaves the other step fields unchanged.
   */
  val forecastPeriodSelections: List<s_2> = listOf(
    m_2("__typename", o_2.b(o_2.a), null, emptyList(), emptyList(), emptyList()),
    n_2("ForecastPeriod", listOf("ForecastPeriod"), emptyList(), CurrentWeatherSelections.selections)
  )

  val sixHourStepSelections: List<s_2> = listOf(
    m_2("__typename", o_2.b(o_2.a), null, emptyList(), emptyList(), emptyList()),
    n_2("ForecastPeriod", listOf("ForecastPeriod"), emptyList(), CurrentWeatherSelections.selections)
  )

  val threeHourStepSelections: List<s_2> = listOf(
    m_2("__typename", o_2.b(o_2.a), null, emptyList(), emptyList(), emptyList()),
    n_2("ForecastPeriod", listOf("ForecastPeriod"), emptyList(), CurrentWeatherSelections.selections)
  )

  val stepsDaySelections: List<s_2> = listOf(
    m_2("__typename", o_2.b(o_2.a), null, emptyList(), emptyList(), emptyList()),
    n_2("ForecastPeriod", listOf("ForecastPeriod"), emptyList(), CurrentWeatherSelections.selections)
  )

  /**
   * weatherStepsDay alone adds an outer o_2.b around its list type. The other three step fields
   * share one type shape.
   */
  val fields: List<s_2> = listOf(
    m_2("date", o_2.b(Date2.descriptor), null, emptyList(), emptyList(), emptyList()),
    m_2("dayForecast", DayForecast.descriptor, null, emptyList(), emptyList(), metricFields),
    m_2("warnings", o_2.a(o_2.b(Warning.descriptor)), null, emptyList(), emptyList(), levelFields),
    m_2("weatherOneHourSteps", o_2.a(o_2.b(ForecastPeriod.descriptor)), null, emptyList(), emptyList(), forecastPeriodSelections),
    m_2("weatherSixHourSteps", o_2.a(o_2.b(ForecastPeriod.descriptor)), null, emptyList(), emptyList(), sixHourStepSelections),
    m_2("weatherThreeHourSteps", o_2.a(o_2.b(ForecastPeriod.descriptor)), null, emptyList(), emptyList(), threeHourStepSelections),
    m_2("weatherStepsDay", o_2.b(o_2.a(o_2.b(ForecastPeriod.descriptor))), null, emptyList(), emptyList(), stepsDaySelections)
  )
}
