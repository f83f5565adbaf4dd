package app.weather

/**
 * __typename is read once here and again in the fragments adapter, and both reads must find it.
 */
object TimelineItemAdapter : y6.a_2<TimelineItem> {

    override fun a(writer: c7.f_2, customScalarAdapters: y6.u_2, value: TimelineItem) {
        writer.c1("__typename")
        y6.b_2.a.a(writer, customScalarAdapters, value.typename)
        // The fragments adapter's own write omits __typename, so it must be written here before
        // the place fields.
        PlaceRefAdapter.a(writer, customScalarAdapters, value.fragments.placeFragment)
    }

    override fun b(reader: c7.e_2, customScalarAdapters: y6.u_2): TimelineItem {
        var typename: String? = null
        while (true) {
            when (reader.S0(TYPENAME_NAMES)) {
                0 -> typename = y6.b_2.a.b(reader, customScalarAdapters)
                else -> break
            }
        }
        // A missing __typename throws IllegalStateException before any place field is read.
        check(typename != null) { "__typename was not found" }
        // Rewind so the fragment adapter reads the same object from the start
        reader.G()
        val fragments = TimelineItemFragmentsAdapter.b(reader, customScalarAdapters)
        return TimelineItem(typename, fragments)
    }

    val TYPENAME_NAMES: List<String> = listOf("__typename")

    object TimelineItemFragmentsAdapter : y6.a_2<TimelineItem.Fragments> {

        override fun a(writer: c7.f_2, customScalarAdapters: y6.u_2, value: TimelineItem.Fragments) {
            PlaceRefAdapter.a(writer, customScalarAdapters, value.placeFragment)
        }

        override fun b(reader: c7.e_2, customScalarAdapters: y6.u_2): TimelineItem.Fragments {
            var typename: String? = null
            while (true) {
                when (reader.S0(TYPENAME_NAMES)) {
                    0 -> typename = y6.b_2.a.b(reader, customScalarAdapters)
                    else -> break
                }
            }
            check(typename != null) { "__typename was not found" }
            reader.G()
            // Place fields are parsed only after __typename is confirmed on the same object.
            val placeFragment = PlaceRefAdapter.b(reader, customScalarAdapters)
            return TimelineItem.Fragments(placeFragment)
        }

        val TYPENAME_NAMES: List<String> = listOf("__typename")
    }
}
