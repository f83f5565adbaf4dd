package app.selections

import app.weather.model.ComparisonDay
import app.store.m_2
import app.store.n_2
import app.store.o_2
import app.store.p_2
import app.store.s_2

object ComparisonForecasts {
  /**
   * tv2Selections and yrSelections share one shape and differ only in the field list reused for
   * ComparisonDay.
   */
  val tv2Selections: List<s_2> = listOf(
    m_2("__typename", o_2.b(o_2.a), null, emptyList(), emptyList(), emptyList()),
    n_2("ComparisonDay", listOf("ComparisonDay"), emptyList(), ForecastQuerySelections.fields)
  )

  val yrSelections: List<s_2> = listOf(
    m_2("__typename", o_2.b(o_2.a), null, emptyList(), emptyList(), emptyList()),
    n_2("ComparisonDay", listOf("ComparisonDay"), emptyList(), YrForecastSelections.fields)
  )

  /**
   * Each entry takes its own selections list as the last argument, so swapping them swaps the
   * nested fields.
   */
  val fields: List<s_2> = listOf(
    m_2("tv2Forecast", o_2.b(p_2(o_2.b(ComparisonDay.descriptor))), null, emptyList(), emptyList(), tv2Selections),
    m_2("yrForecast", o_2.b(p_2(o_2.b(ComparisonDay.descriptor))), null, emptyList(), emptyList(), yrSelections)
  )
}
