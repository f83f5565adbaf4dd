package app.weather

internal object TypedWrapperAdapter : y6.a_2<FullForecastFragment.Current> {
    val RESPONSE_NAMES = listOf("__typename")

    override fun b(reader: c7.e_2, customScalarAdapters: y6.u_2): FullForecastFragment.Current {
        var __typename: String? = null
        while (true) {
            when (reader.S0(RESPONSE_NAMES)) {
                0 -> __typename = y6.b_2.a.b(reader, customScalarAdapters)
                else -> break
            }
        }

        // Without __typename, check throws IllegalStateException before the object is read a
        // second time for the fragment.
        check(__typename != null) {
            "__typename was not found"
        }

        // Read the same object again for the fragment fields
        reader.G()
        val fragments = TypedValueAdapter.b(reader, customScalarAdapters)
        return FullForecastFragment.Current(
                __typename = __typename,
                fragments = fragments
        )
    }

    /**
     * __typename is written here once. TypedValueAdapter.a adds only the short current-forecast
     * fields, so the key is not duplicated.
     */
    override fun a(writer: c7.f_2, customScalarAdapters: y6.u_2, value: FullForecastFragment.Current) {
        writer.c1("__typename")
        y6.b_2.a.a(writer, customScalarAdapters, value.__typename)
        TypedValueAdapter.a(writer, customScalarAdapters, value.fragments)
    }

    object TypedValueAdapter : y6.a_2<FullForecastFragment.Current.CurrentFragments> {
        val RESPONSE_NAMES = listOf("__typename")

        override fun b(reader: c7.e_2, customScalarAdapters: y6.u_2): FullForecastFragment.Current.CurrentFragments {
            var __typename: String? = null
            while (true) {
                when (reader.S0(RESPONSE_NAMES)) {
                    0 -> __typename = y6.b_2.a.b(reader, customScalarAdapters)
                    else -> break
                }
            }

            // This repeats the outer __typename check, so calling TypedValueAdapter directly fails
            // the same way.
            check(__typename != null) {
                "__typename was not found"
            }

            reader.G()
            val shortCurrentForecastFragment = ShortCurrentForecastFragmentAdapter.b(reader, customScalarAdapters)
            return FullForecastFragment.Current.CurrentFragments(
                    shortCurrentForecastFragment = shortCurrentForecastFragment
            )
        }

        override fun a(writer: c7.f_2, customScalarAdapters: y6.u_2, value: FullForecastFragment.Current.CurrentFragments) {
            ShortCurrentForecastFragmentAdapter.a(writer, customScalarAdapters, value.shortCurrentForecastFragment)
        }
    }
}
