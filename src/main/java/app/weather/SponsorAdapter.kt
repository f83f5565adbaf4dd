package app.weather

import c7.e_2
import c7.f_2
import app.store.a_2
import app.store.b_2
import app.store.u_2

object SponsorAdapter : a_2<SponsorFragment> {
  val RESPONSE_NAMES = listOf("name", "description", "imageURL")

  override fun b(reader: e_2, customScalarAdapters: u_2): SponsorFragment {
    var name: String? = null
    var description: String? = null
    var imageURL: String? = null

    // Fields may arrive in any order. Each index maps to one entry of RESPONSE_NAMES, and any
    // other index ends the loop.
    while (true) {
      when (reader.S0(RESPONSE_NAMES)) {
        0 -> name = b_2.a.b(reader, customScalarAdapters)
        1 -> description = b_2.i.b(reader, customScalarAdapters)
        2 -> imageURL = b_2.i.b(reader, customScalarAdapters)
        else -> break
      }
    }

    // Only name is forced with !!. An absent description or imageURL stays null.
    return SponsorFragment(
        name = name!!,
        description = description,
        imageURL = imageURL
    )
  }

  /**
   * All three keys are always written, even when description or imageURL is null.
   */
  override fun a(writer: f_2, customScalarAdapters: u_2, value: SponsorFragment) {
    writer.c1("name")
    b_2.a.a(writer, customScalarAdapters, value.name)
    writer.c1("description")
    b_2.i.a(writer, customScalarAdapters, value.description)
    writer.c1("imageURL")
    b_2.i.a(writer, customScalarAdapters, value.imageURL)
  }
}
