package app.forecast2

import app.db.migrations.JalleNiaByDateQuery.JalleNiaByDate
import app.weather.JalleNiaFragmentAdapter
import c7.e_2
import c7.f_2
import app.store.a_2
import app.store.b_2
import app.store.u_2

/**
 * Maps JalleNiaByDate as its __typename plus a fragment holder that is read over the same
 * object.
 */
object TypedFragmentAdapter : a_2<JalleNiaByDate> {

    /**
     * Each name's position is the index the reader loop's when matches, so this list and the
     * branches must stay in the same order.
     */
    val RESPONSE_NAMES: List<String> = listOf(
        "__typename"
    )

    override fun a(
        writer: f_2,
        customScalarAdapters: u_2,
        value: JalleNiaByDate
    ) {
        // __typename is written here because the fragment holder writes only the fragment's own
        // fields.
        writer.c1("__typename")
        b_2.a.a(writer, customScalarAdapters, value.__typename)
        FragmentSpreadAdapter.a(writer, customScalarAdapters, value.fragments)
    }

    override fun b(reader: e_2, customScalarAdapters: u_2):
            JalleNiaByDate {
        var _typename: String? = null
        // Ends at the first result other than 0; a repeated key overwrites the earlier value.
        while (true) {
            when (reader.S0(RESPONSE_NAMES)) {
                0 -> _typename = b_2.a.b(reader, customScalarAdapters)
                else -> break
            }
        }
        // A missing __typename throws IllegalStateException before any fragment field is read.
        check(_typename != null) { "__typename was not found" }
        // Rewind so the fragment adapter reads the same object again
        reader.G()
        val __typename = _typename
        val _fragments = FragmentSpreadAdapter.b(reader, customScalarAdapters)
        return JalleNiaByDate(
            __typename = __typename,
            fragments = _fragments,
        )
    }

    /**
     * Holds the photo competition fragment; on read it checks __typename again and then drops it.
     */
    object FragmentSpreadAdapter : a_2<JalleNiaByDate.Fragments> {

        val RESPONSE_NAMES: List<String> = listOf(
            "__typename"
        )

        override fun a(
            writer: f_2,
            customScalarAdapters: u_2,
            value: JalleNiaByDate.Fragments
        ) {
            JalleNiaFragmentAdapter.a(writer, customScalarAdapters,
                value.jalleNiaFragment)
        }

        override fun b(reader: e_2, customScalarAdapters: u_2):
                JalleNiaByDate.Fragments {
            var _typename: String? = null
            while (true) {
                when (reader.S0(RESPONSE_NAMES)) {
                    0 -> _typename = b_2.a.b(reader, customScalarAdapters)
                    else -> break
                }
            }
            // Only presence is checked; the value is discarded.
            check(_typename != null) { "__typename was not found" }
            reader.G()
            val _jalleNiaFragment =
                JalleNiaFragmentAdapter.b(reader, customScalarAdapters)
            return JalleNiaByDate.Fragments(
                jalleNiaFragment = _jalleNiaFragment,
            )
        }
    }
}
