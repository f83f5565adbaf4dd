package app.weather

import c7.e_2
import c7.f_2
import app.store.a_2
import app.store.b_2
import app.store.u_2

object WeatherStepsAdapter : a_2<ExtendedDaysFragment> {

    val RESPONSE_NAMES = listOf<String>("weatherStepsDay")

    override fun b(reader: e_2, customScalarAdapters: u_2): ExtendedDaysFragment {
        var weatherStepsDay: List<ExtendedDaysFragment.WeatherStepsDay>? = null
        while (true) {
            when (reader.S0(RESPONSE_NAMES)) {
                0 -> weatherStepsDay = b_2.a(b_2.c(ExtendedDaysResultAdapter, true)).b(reader, customScalarAdapters)
                else -> break
            }
        }
        // An absent weatherStepsDay throws NullPointerException, but an empty list is accepted.
        val fragment = ExtendedDaysFragment(weatherStepsDay = weatherStepsDay!!)
        return fragment
    }

    override fun a(writer: f_2, customScalarAdapters: u_2, value: ExtendedDaysFragment) {
        val data = value
        writer.c1("weatherStepsDay")
        // This is the same element adapter used for reading, so days round-trip through
        // ExtendedDaysResultAdapter.
        val dayAdapter = b_2.c(ExtendedDaysResultAdapter, true)
        writer.I()
        for (day in data.weatherStepsDay) {
            dayAdapter.a(writer, customScalarAdapters, day)
        }
        writer.H()
    }}
