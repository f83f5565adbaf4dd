package app.selections

import app.weather.model.ForecastPeriod
import app.store.m_2
import app.store.n_2
import app.store.o_2
import app.store.p_2
import app.store.s_2

object ForecastPeriodFields {
  val forecastPeriodSelections: List<s_2> = listOf(
    m_2("__typename", o_2.b(o_2.a), null, emptyList(), emptyList(), emptyList()),
    n_2("ForecastPeriod", listOf("ForecastPeriod"), emptyList(), WeatherSummarySelections.fields)
  )

  /**
   * This entry shares the name weatherStepsDay with LocationForecast.fields, but it uses p_2 and
   * selects WeatherSummarySelections.fields instead.
   */
  val fields: List<s_2> = listOf(
    m_2("weatherStepsDay", o_2.b(p_2(o_2.b(ForecastPeriod.descriptor))), null, emptyList(), emptyList(), forecastPeriodSelections)
  )
}
