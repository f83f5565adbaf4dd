package app.weather

import c7.e_2
import c7.f_2
import app.store.a_2
import app.store.b_2
import app.store.u_2

object ThemeFragmentAdapter : a_2<ThemeFragment> {
  val RESPONSE_NAMES: List<String> = listOf("description")

  override fun b(reader: e_2, customScalarAdapters: u_2): ThemeFragment {
    var description: String? = null
    // Only description is read; the loop stops at the first result other than 0.
    while (true) {
      when (reader.S0(RESPONSE_NAMES)) {
        0 -> description = b_2.a.b(reader, customScalarAdapters)
        else -> break
      }
    }
    // A missing description throws NullPointerException here.
    return ThemeFragment(
      description = description!!
    )
  }

  override fun a(
    writer: f_2,
    customScalarAdapters: u_2,
    value: ThemeFragment
  ) {
    writer.c1("description")
    b_2.a.a(writer, customScalarAdapters, value.description)
  }
}
