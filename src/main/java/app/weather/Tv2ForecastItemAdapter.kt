package app.weather

/**
 * Wraps one tv2Forecast entry of ComparisonFragment, and __typename is required both here and in
 * the nested adapter.
 */
object Tv2ForecastItemAdapter : y6.a_2<ComparisonFragment.Tv2Forecast> {

    override fun a(writer: c7.f_2, customScalarAdapters: y6.u_2, value: ComparisonFragment.Tv2Forecast) {
        writer.c1("__typename")
        y6.b_2.a.a(writer, customScalarAdapters, value.typename)
        // The day fields come straight after __typename, which only this outer writer emits.
        ComparisonDayFragmentAdapter.a(writer, customScalarAdapters, value.fragments.tv2ComparisonDayFragment)
    }

    override fun b(reader: c7.e_2, customScalarAdapters: y6.u_2): ComparisonFragment.Tv2Forecast {
        var typename: String? = null
        while (true) {
            when (reader.S0(TYPENAME_NAMES)) {
                0 -> typename = y6.b_2.a.b(reader, customScalarAdapters)
                else -> break
            }
        }
        // Fails with IllegalStateException when __typename is absent, so no day fragment is built
        // without it.
        check(typename != null) { "__typename was not found" }
        // Rewind so the fragment adapter reads the same object from the start
        reader.G()
        val fragments = Tv2ForecastItemFragmentsAdapter.b(reader, customScalarAdapters)
        return ComparisonFragment.Tv2Forecast(typename, fragments)
    }

    val TYPENAME_NAMES: List<String> = listOf("__typename")

    object Tv2ForecastItemFragmentsAdapter : y6.a_2<ComparisonFragment.Tv2Forecast.Fragments> {

        override fun a(writer: c7.f_2, customScalarAdapters: y6.u_2, value: ComparisonFragment.Tv2Forecast.Fragments) {
            ComparisonDayFragmentAdapter.a(writer, customScalarAdapters, value.tv2ComparisonDayFragment)
        }

        override fun b(reader: c7.e_2, customScalarAdapters: y6.u_2): ComparisonFragment.Tv2Forecast.Fragments {
            var typename: String? = null
            while (true) {
                when (reader.S0(TYPENAME_NAMES)) {
                    0 -> typename = y6.b_2.a.b(reader, customScalarAdapters)
                    else -> break
                }
            }
            check(typename != null) { "__typename was not found" }
            reader.G()
            // The day fragment is parsed only after the nested __typename check passes.
            val tv2ComparisonDayFragment = ComparisonDayFragmentAdapter.b(reader, customScalarAdapters)
            return ComparisonFragment.Tv2Forecast.Fragments(tv2ComparisonDayFragment)
        }

        val TYPENAME_NAMES: List<String> = listOf("__typename")
    }
}
