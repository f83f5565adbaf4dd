package app.selections

import app.weather.model.CurrentForecast
import app.weather.model.Place
import app.store.m_2
import app.store.n_2
import app.store.o_2
import app.store.s_2

/**
 * Both nested lists must stay declared above fields, because this object's properties initialize
 * top to bottom and fields reads them.
 */
object PlaceWeatherSelections {
  @JvmField
  val placeSelections: List<s_2> = listOf(
      m_2("__typename", o_2.b(o_2.a), null, emptyList(), emptyList(), emptyList()),
      n_2("Place", listOf("Place"), emptyList(), PlaceSelections.fields)
  )

  /**
   * Pairs __typename with the CurrentForecast entry, drawing its fields from the internal
   * CurrentForecastSelections.
   */
  @JvmField
  val currentForecastSelections: List<s_2> = listOf(
      m_2("__typename", o_2.b(o_2.a), null, emptyList(), emptyList(), emptyList()),
      n_2("CurrentForecast", listOf("CurrentForecast"), emptyList(), CurrentForecastSelections.fields)
  )

  @JvmField
  val fields: List<s_2> = listOf(
      m_2("place", Place.descriptor, null, emptyList(), emptyList(), placeSelections),
      m_2("current", CurrentForecast.descriptor, null, emptyList(), emptyList(), currentForecastSelections)
  )
}
