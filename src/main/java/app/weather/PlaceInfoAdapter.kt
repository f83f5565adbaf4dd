package app.weather

import c7.e_2
import c7.f_2
import app.store.a_2
import app.store.b_2
import app.store.u_2

object PlaceInfoAdapter : a_2<ExtendedForecastFragment> {
  val RESPONSE_NAMES = listOf("place", "current", "days")

  override fun b(reader: e_2, customScalarAdapters: u_2): ExtendedForecastFragment {
    var place: ExtendedForecastFragment.ExtendedForecastPlace? = null
    var current: ExtendedForecastFragment.ExtendedForecastCurrent? = null
    var days: List<ExtendedForecastFragment.ExtendedForecastDay>? = null

    while (true) {
      when (reader.S0(RESPONSE_NAMES)) {
        0 -> place = b_2.b(b_2.c(ThemeAdapter, true))
            .b(reader, customScalarAdapters)
        1 -> current = b_2.b(b_2.c(CurrentAdapter2, true))
            .b(reader, customScalarAdapters)
        // Every day element is read through SponsorItemAdapter, which needs __typename on each
        // one.
        2 -> days = b_2.a(b_2.c(SponsorItemAdapter, true))
            .b(reader, customScalarAdapters)
        else -> break
      }
    }

    // Only days is forced with !!. place and current stay null if they never arrive.
    return ExtendedForecastFragment(
        place = place,
        current = current,
        days = days!!
    )
  }

  /**
   * All three keys are written, even when place or current is null.
   */
  override fun a(writer: f_2, customScalarAdapters: u_2, value: ExtendedForecastFragment) {
    writer.c1("place")
    b_2.b(b_2.c(ThemeAdapter, true)).a(writer, customScalarAdapters, value.place)
    writer.c1("current")
    b_2.b(b_2.c(CurrentAdapter2, true)).a(writer, customScalarAdapters, value.current)
    writer.c1("days")
    b_2.a(b_2.c(SponsorItemAdapter, true)).a(writer, customScalarAdapters, value.days)
  }
}
