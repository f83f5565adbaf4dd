package app.weather

internal object TypedLevelAdapter : y6.a_2<FullForecastFragment.Day> {
    val RESPONSE_NAMES = listOf("__typename")

    override fun b(reader: c7.e_2, customScalarAdapters: y6.u_2): FullForecastFragment.Day {
        var __typename: String? = null
        while (true) {
            when (reader.S0(RESPONSE_NAMES)) {
                0 -> __typename = y6.b_2.a.b(reader, customScalarAdapters)
                else -> break
            }
        }

        // A missing __typename throws IllegalStateException here, before the object is read again
        // for the day fields.
        check(__typename != null) {
            "__typename was not found"
        }

        // Read the same object again for the fragment fields
        reader.G()
        val fragments = TypedLevelValueAdapter.b(reader, customScalarAdapters)
        return FullForecastFragment.Day(
                __typename = __typename,
                fragments = fragments
        )
    }

    /**
     * Only this outer writer emits __typename. TypedLevelValueAdapter.a writes just the day
     * fragment, so the key appears once.
     */
    override fun a(writer: c7.f_2, customScalarAdapters: y6.u_2, value: FullForecastFragment.Day) {
        writer.c1("__typename")
        y6.b_2.a.a(writer, customScalarAdapters, value.__typename)
        TypedLevelValueAdapter.a(writer, customScalarAdapters, value.fragments)
    }

    object TypedLevelValueAdapter : y6.a_2<FullForecastFragment.Day.DayFragments> {
        val RESPONSE_NAMES = listOf("__typename")

        override fun b(reader: c7.e_2, customScalarAdapters: y6.u_2): FullForecastFragment.Day.DayFragments {
            var __typename: String? = null
            while (true) {
                when (reader.S0(RESPONSE_NAMES)) {
                    0 -> __typename = y6.b_2.a.b(reader, customScalarAdapters)
                    else -> break
                }
            }

            // TypedLevelValueAdapter checks __typename again, so it fails the same way when it is
            // used directly.
            check(__typename != null) {
                "__typename was not found"
            }

            reader.G()
            val fullDaysFragment = DayFragmentAdapter.b(reader, customScalarAdapters)
            return FullForecastFragment.Day.DayFragments(
                    fullDaysFragment = fullDaysFragment
            )
        }

        override fun a(writer: c7.f_2, customScalarAdapters: y6.u_2, value: FullForecastFragment.Day.DayFragments) {
            DayFragmentAdapter.a(writer, customScalarAdapters, value.fullDaysFragment)
        }
    }
}
