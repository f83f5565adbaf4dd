package app.weather

import c7.e_2
import c7.f_2
import app.store.a_2
import app.store.b_2
import app.store.u_2

/**
 * Reads a day as __typename plus a nested fragment decoded by ForecastPeriodAdapter2.
 */
object ExtendedDaysResultAdapter : a_2<ExtendedDaysFragment.WeatherStepsDay> {

    val RESPONSE_NAMES = listOf<String>("__typename")

    override fun b(reader: e_2, customScalarAdapters: u_2): ExtendedDaysFragment.WeatherStepsDay {
        var typename: String? = null
        while (true) {
            when (reader.S0(RESPONSE_NAMES)) {
                0 -> typename = b_2.a.b(reader, customScalarAdapters)
                else -> break
            }
        }
        // A day without __typename fails here with IllegalStateException, which aborts the whole
        // list read.
        check(typename != null) {
            "__typename was not found"
        }
        reader.G()
        val fragments = ExtendedDaysFragmentsAdapter.b(reader, customScalarAdapters)
        val day = ExtendedDaysFragment.WeatherStepsDay(typename = typename, fragments = fragments)
        return day
    }

    override fun a(writer: f_2, customScalarAdapters: u_2, value: ExtendedDaysFragment.WeatherStepsDay) {
        val data = value
        writer.c1("__typename")
        b_2.a.a(writer, customScalarAdapters, data.typename)
        val fragments = data.fragments
        // The nested adapter writes no __typename, so the one written above is the day's only one.
        ExtendedDaysFragmentsAdapter.a(writer, customScalarAdapters, fragments)
    }

    object ExtendedDaysFragmentsAdapter : a_2<ExtendedDaysFragment.WeatherStepsDay.WeatherStepsDayFragments> {

        val RESPONSE_NAMES = listOf<String>("__typename")

        /**
         * Requires __typename on the same reader the outer adapter already scanned, so a miss
         * fails here too.
         */
        override fun b(reader: e_2, customScalarAdapters: u_2): ExtendedDaysFragment.WeatherStepsDay.WeatherStepsDayFragments {
            var typename: String? = null
            while (true) {
                when (reader.S0(RESPONSE_NAMES)) {
                    0 -> typename = b_2.a.b(reader, customScalarAdapters)
                    else -> break
                }
            }
            check(typename != null) {
                "__typename was not found"
            }
            reader.G()
            val widgetForecastPeriodFragment = ForecastPeriodAdapter2.b(reader, customScalarAdapters)
            val fragments = ExtendedDaysFragment.WeatherStepsDay.WeatherStepsDayFragments(widgetForecastPeriodFragment = widgetForecastPeriodFragment)
            return fragments
        }

        override fun a(writer: f_2, customScalarAdapters: u_2, value: ExtendedDaysFragment.WeatherStepsDay.WeatherStepsDayFragments) {
            val data = value
            ForecastPeriodAdapter2.a(writer, customScalarAdapters, data.widgetForecastPeriodFragment)
        }}
}
