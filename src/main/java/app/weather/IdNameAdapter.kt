package app.weather

import c7.e_2
import c7.f_2
import app.store.a_2
import app.store.b_2
import app.store.u_2

object IdNameAdapter : a_2<ShortPlaceFragment> {
  val RESPONSE_NAMES = listOf("id", "name")

  /**
   * Both fields are required. If either never arrives before the loop ends, its !! below throws a
   * NullPointerException.
   */
  override fun b(reader: e_2, customScalarAdapters: u_2): ShortPlaceFragment {
    var id: String? = null
    var name: String? = null
    while (true) {
      when (reader.S0(RESPONSE_NAMES)) {
        0 -> id = b_2.a.b(reader, customScalarAdapters)
        1 -> name = b_2.a.b(reader, customScalarAdapters)
        else -> break
      }
    }

    return ShortPlaceFragment(
        id = id!!,
        name = name!!
    )
  }

  /**
   * Keys are written in the same order as RESPONSE_NAMES.
   */
  override fun a(writer: f_2, customScalarAdapters: u_2, value: ShortPlaceFragment) {
    writer.c1("id")
    b_2.a.a(writer, customScalarAdapters, value.id)
    writer.c1("name")
    b_2.a.a(writer, customScalarAdapters, value.name)
  }
}
