package app.weather

import c7.e_2
import c7.f_2
import app.store.a_2
import app.store.b_2
import app.store.u_2

object PlaceAdapter : a_2<Place> {
    /**
     * Branch indices in b follow this order: "area" is 0, "id" is 1 and "position" is 5.
     */
    val RESPONSE_FIELDS = listOf(
        "area",
        "id",
        "name",
        "countryName",
        "description",
        "position"
    )

    override fun a(
        writer: f_2,
        customScalarAdapters: u_2,
        value: Place,
    ) {
        writer.c1("area")
        b_2.i.a(writer, customScalarAdapters, value.area)

        writer.c1("id")
        b_2.a.a(writer, customScalarAdapters, value.id)

        writer.c1("name")
        b_2.a.a(writer, customScalarAdapters, value.name)

        writer.c1("countryName")
        b_2.i.a(writer, customScalarAdapters, value.countryName)

        writer.c1("description")
        b_2.a.a(writer, customScalarAdapters, value.description)

        writer.c1("position")
        // position may be null. It is written and read through the same calls around
        // TypenameFragmentsAdapter.
        b_2.b(b_2.c(TypenameFragmentsAdapter, true)).a(writer, customScalarAdapters, value.position)
    }

    override fun b(reader: e_2, customScalarAdapters: u_2): Place {
        var area: String? = null
        var id: String? = null
        var name: String? = null
        var countryName: String? = null
        var description: String? = null
        var position: PlacePosition? = null
        while (true) {
            when (reader.S0(RESPONSE_FIELDS)) {
                0 -> area = b_2.i.b(reader, customScalarAdapters)
                1 -> id = b_2.a.b(reader, customScalarAdapters)
                2 -> name = b_2.a.b(reader, customScalarAdapters)
                3 -> countryName = b_2.i.b(reader, customScalarAdapters)
                4 -> description = b_2.a.b(reader, customScalarAdapters)
                5 -> position = b_2.b(b_2.c(TypenameFragmentsAdapter, true)).b(reader, customScalarAdapters)
                else -> break
            }
        }

        // id, name and description are required and throw NullPointerException when missing. area,
        // countryName and position may be null.
        return Place(
            area = area,
            id = id!!,
            name = name!!,
            countryName = countryName,
            description = description!!,
            position = position
        )
    }
}
