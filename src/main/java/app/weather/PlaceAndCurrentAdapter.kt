package app.weather

import c7.e_2
import c7.f_2
import app.store.a_2
import app.store.b_2
import app.store.u_2

object PlaceAndCurrentAdapter : a_2<ShortForecastFragment> {

    val RESPONSE_NAMES = listOf<String>("place", "current")

    override fun b(reader: e_2, customScalarAdapters: u_2): ShortForecastFragment {
        var place: ShortForecastFragment.Place? = null
        var current: ShortForecastFragment.Current? = null
        while (true) {
            when (reader.S0(RESPONSE_NAMES)) {
                // Both fields go through b_2.b and get no !! below, so a missing place or current
                // stays null.
                0 -> place = b_2.b(b_2.c(PlaceAdapter4, true)).b(reader, customScalarAdapters)
                1 -> current = b_2.b(b_2.c(ShortForecastFragmentAdapter, true)).b(reader, customScalarAdapters)
                else -> break
            }
        }
        val fragment = ShortForecastFragment(place = place, current = current)
        return fragment
    }

    override fun a(writer: f_2, customScalarAdapters: u_2, value: ShortForecastFragment) {
        val data = value
        // Both keys are always written, even when the value is null.
        writer.c1("place")
        b_2.b(b_2.c(PlaceAdapter4, true)).a(writer, customScalarAdapters, data.place)
        writer.c1("current")
        b_2.b(b_2.c(ShortForecastFragmentAdapter, true)).a(writer, customScalarAdapters, data.current)
    }}
