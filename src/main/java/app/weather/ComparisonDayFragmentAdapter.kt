package app.weather

import app.weather.model.Date2
import c7.e_2
import c7.f_2
import java.time.LocalDate
import app.store.a_2
import app.store.b_2
import app.store.u_2

object ComparisonDayFragmentAdapter : a_2<Tv2ComparisonDayFragment> {
  /**
   * The index order here fixes the when branches: 0 is date, 1 is weatherSteps.
   */
  val RESPONSE_NAMES: List<String> = listOf("date", "weatherSteps")

  override fun b(reader: e_2, customScalarAdapters: u_2):
      Tv2ComparisonDayFragment {
    var date: LocalDate? = null
    var weatherSteps: List<Tv2ComparisonDayFragment.WeatherStep>? = null
    while (true) {
      when (reader.S0(RESPONSE_NAMES)) {
        0 -> date = customScalarAdapters.d<LocalDate>(Date2.type).b(reader, customScalarAdapters)
        1 -> weatherSteps = b_2.a(b_2.c(Tv2ForecastAdapter, true)).b(reader, customScalarAdapters)
        else -> break
      }
    }

    // A missing date or weatherSteps throws NullPointerException here.
    return Tv2ComparisonDayFragment(date!!, weatherSteps!!)
  }

  override fun a(writer: f_2, customScalarAdapters: u_2,
      value: Tv2ComparisonDayFragment) {
    writer.c1("date")
    customScalarAdapters.d<LocalDate>(Date2.type).a(writer, customScalarAdapters,
        value.date)
    writer.c1("weatherSteps")
    // Same element adapter as the read side; I() and H() bracket the list here.
    val weatherStepAdapter = b_2.c(Tv2ForecastAdapter, true)
    writer.I()
    value.weatherSteps.forEach { weatherStepAdapter.a(writer, customScalarAdapters, it) }
    writer.H()
  }
}
