package app.selections

import app.weather.model.ComparisonForecastPeriod
import app.weather.model.Date
import app.store.m_2
import app.store.n_2
import app.store.o_2
import app.store.p_2
import app.store.s_2

object ForecastQuerySelections {
  /**
   * Must stay declared above fields, which reads it while this object initializes.
   */
  @JvmField
  val tv2ForecastSelections: List<s_2> = listOf(
      m_2("__typename", o_2.b(o_2.a), null, emptyList(), emptyList(), emptyList()),
      n_2("TV2Forecast", listOf("TV2Forecast"), emptyList(), WeatherStepSelections.fields)
  )

  /**
   * weatherSteps wraps ComparisonForecastPeriod in p_2 and takes its nested entries from
   * WeatherStepSelections through tv2ForecastSelections.
   */
  @JvmField
  val fields: List<s_2> = listOf(
      m_2("date", o_2.b(Date.descriptor), null, emptyList(), emptyList(), emptyList()),
      m_2("weatherSteps", o_2.b(p_2(o_2.b(ComparisonForecastPeriod.descriptor))), null, emptyList(), emptyList(), tv2ForecastSelections)
  )
}
