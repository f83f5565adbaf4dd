package app.weather

/**
 * Mirrors TimelineItemAdapter, with the forecast fragment in place of the place reference.
 */
object YrTimelineItemAdapter : y6.a_2<YrTimelineItem> {

    override fun a(writer: c7.f_2, customScalarAdapters: y6.u_2, value: YrTimelineItem) {
        writer.c1("__typename")
        y6.b_2.a.a(writer, customScalarAdapters, value.typename)
        // YrTimelineItemFragmentsAdapter writes no __typename, so this writer must emit it before
        // the forecast fields.
        YrForecastFragmentAdapter.a(writer, customScalarAdapters, value.fragments.yrForecastFragment)
    }

    override fun b(reader: c7.e_2, customScalarAdapters: y6.u_2): YrTimelineItem {
        var typename: String? = null
        while (true) {
            when (reader.S0(TYPENAME_NAMES)) {
                0 -> typename = y6.b_2.a.b(reader, customScalarAdapters)
                else -> break
            }
        }
        // Without __typename the item fails with IllegalStateException instead of building a
        // partial fragment.
        check(typename != null) { "__typename was not found" }
        // Rewind so the fragment adapter reads the same object from the start
        reader.G()
        val fragments = YrTimelineItemFragmentsAdapter.b(reader, customScalarAdapters)
        return YrTimelineItem(typename, fragments)
    }

    val TYPENAME_NAMES: List<String> = listOf("__typename")

    object YrTimelineItemFragmentsAdapter : y6.a_2<YrTimelineItem.Fragments> {

        override fun a(writer: c7.f_2, customScalarAdapters: y6.u_2, value: YrTimelineItem.Fragments) {
            YrForecastFragmentAdapter.a(writer, customScalarAdapters, value.yrForecastFragment)
        }

        override fun b(reader: c7.e_2, customScalarAdapters: y6.u_2): YrTimelineItem.Fragments {
            var typename: String? = null
            while (true) {
                when (reader.S0(TYPENAME_NAMES)) {
                    0 -> typename = y6.b_2.a.b(reader, customScalarAdapters)
                    else -> break
                }
            }
            check(typename != null) { "__typename was not found" }
            reader.G()
            // Forecast fields are read only once the __typename check above has passed.
            val yrForecastFragment = YrForecastFragmentAdapter.b(reader, customScalarAdapters)
            return YrTimelineItem.Fragments(yrForecastFragment)
        }

        val TYPENAME_NAMES: List<String> = listOf("__typename")
    }
}
