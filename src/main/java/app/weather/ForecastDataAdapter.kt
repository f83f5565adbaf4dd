package app.weather

/**
 * Reads and writes both forecast lists, and neither list may be missing from the response.
 */
object ForecastDataAdapter : y6.a_2<ComparisonFragment> {
    val RESPONSE_NAMES: List<String> = listOf("tv2Forecast", "yrForecast")

    override fun b(reader: c7.e_2, customScalarAdapters: y6.u_2): ComparisonFragment {
        var _tv2Forecast: List<ComparisonFragment.Tv2Forecast>? = null
        var _yrForecast: List<ComparisonFragment.YrForecast>? = null
        loop@ while (true) {
            // Branch numbers follow RESPONSE_NAMES order, so reordering that list means
            // renumbering these branches.
            when (reader.S0(RESPONSE_NAMES)) {
                0 -> _tv2Forecast = y6.b_2.a(y6.b_2.c(Tv2ForecastItemAdapter, true)).b(reader, customScalarAdapters)
                1 -> _yrForecast = y6.b_2.a(y6.b_2.c(YrForecastItemAdapter, true)).b(reader, customScalarAdapters)
                else -> break@loop
            }
        }
        // A list absent from the response makes !! throw NullPointerException.
        return ComparisonFragment(
            tv2Forecast = _tv2Forecast!!,
            yrForecast = _yrForecast!!,
        )
    }

    override fun a(writer: c7.f_2, customScalarAdapters: y6.u_2, value: ComparisonFragment) {
        writer.c1("tv2Forecast")
        // Items are written one by one with the same item adapter that the read path wraps.
        val tv2ForecastAdapter = y6.b_2.c(Tv2ForecastItemAdapter, true)
        writer.I()
        for (item in value.tv2Forecast) {
            tv2ForecastAdapter.a(writer, customScalarAdapters, item)
        }
        writer.H()
        writer.c1("yrForecast")
        val yrForecastAdapter = y6.b_2.c(YrForecastItemAdapter, true)
        writer.I()
        for (item in value.yrForecast) {
            yrForecastAdapter.a(writer, customScalarAdapters, item)
        }
        writer.H()
    }
}
