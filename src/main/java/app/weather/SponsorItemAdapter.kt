package app.weather

import c7.e_2
import c7.f_2
import app.store.a_2
import app.store.b_2
import app.store.u_2

object SponsorItemAdapter : a_2<ExtendedForecastFragment.ExtendedForecastDay> {
  val RESPONSE_NAMES = listOf("__typename")

  override fun b(
    reader: e_2,
    customScalarAdapters: u_2
  ): ExtendedForecastFragment.ExtendedForecastDay {
    var typename: String? = null
    // Only __typename is matched. Any other index ends the loop.
    while (true) {
      when (reader.S0(RESPONSE_NAMES)) {
        0 -> typename = b_2.a.b(reader, customScalarAdapters)
        else -> break
      }
    }
    // Without a type name there is nothing to build, so the read fails instead of returning null.
    if (typename == null) {
      throw IllegalStateException("__typename was not found")
    } else {
      // Back to the object's start so the fragment adapter reads it whole
      reader.G()
      val fragments = ItemFragmentsAdapter.b(reader, customScalarAdapters)
      return ExtendedForecastFragment.ExtendedForecastDay(typename, fragments)
    }
  }

  override fun a(
    writer: f_2,
    customScalarAdapters: u_2,
    value: ExtendedForecastFragment.ExtendedForecastDay
  ) {
    writer.c1("__typename")
    b_2.a.a(writer, customScalarAdapters, value.typename)
    // The fragment fields follow __typename in the same object, with no key of their own.
    val value = value.fragments
    ItemFragmentsAdapter.a(writer, customScalarAdapters, value)
  }

  /**
   * Matches __typename again after the outer rewind, then passes the whole object to
   * WeatherStepsAdapter.
   */
  object ItemFragmentsAdapter :
    a_2<ExtendedForecastFragment.ExtendedForecastDay.ExtendedForecastDayFragments> {
    val RESPONSE_NAMES = listOf("__typename")

    override fun b(
      reader: e_2,
      customScalarAdapters: u_2
    ): ExtendedForecastFragment.ExtendedForecastDay.ExtendedForecastDayFragments {
      var typename: String? = null
      while (true) {
        when (reader.S0(RESPONSE_NAMES)) {
          0 -> typename = b_2.a.b(reader, customScalarAdapters)
          else -> break
        }
      }
      if (typename == null) {
        throw IllegalStateException("__typename was not found")
      } else {
        reader.G()
        val extendedDaysFragment = WeatherStepsAdapter.b(reader, customScalarAdapters)
        return ExtendedForecastFragment.ExtendedForecastDay.ExtendedForecastDayFragments(extendedDaysFragment)
      }
    }

    /**
     * Emits no __typename itself, because the outer adapter has already written it.
     */
    override fun a(
      writer: f_2,
      customScalarAdapters: u_2,
      value: ExtendedForecastFragment.ExtendedForecastDay.ExtendedForecastDayFragments
    ) {
      val value = value.extendedDaysFragment
      WeatherStepsAdapter.a(writer, customScalarAdapters, value)
    }
  }
}
