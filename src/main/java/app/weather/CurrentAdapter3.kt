package app.weather

import c7.e_2
import c7.f_2
import app.store.a_2
import app.store.b_2
import app.store.u_2

/**
 * Writes __typename once; CurrentFragmentsAdapter adds no key of its own and only delegates to
 * SponsorAdapter.
 */
object CurrentAdapter3 : a_2<JalleNiaFragment.Sponsor> {
  val RESPONSE_NAMES: List<String> = listOf("__typename")

  override fun a(writer: f_2, customScalarAdapters: u_2,
      value: JalleNiaFragment.Sponsor) {
    writer.c1("__typename")
    b_2.a.a(writer, customScalarAdapters, value.typename)
    CurrentFragmentsAdapter.a(writer, customScalarAdapters, value.fragments)
  }

  override fun b(reader: e_2, customScalarAdapters: u_2):
      JalleNiaFragment.Sponsor {
    var typename: String? = null
    while (true) {
      // Only index 0 is read; any other result ends the loop.
      when (reader.S0(RESPONSE_NAMES)) {
        0 -> typename = b_2.a.b(reader, customScalarAdapters)
        else -> break
      }
    }
    // A missing __typename throws IllegalStateException instead of building a Sponsor with no
    // type.
    if (typename == null) {
      throw IllegalStateException("__typename was not found")
    }
    // G() must stay after the typename loop and before the fragment adapter reads.
    reader.G()
    val fragments = CurrentFragmentsAdapter.b(reader, customScalarAdapters)

    return JalleNiaFragment.Sponsor(typename, fragments)
  }

  object CurrentFragmentsAdapter : a_2<JalleNiaFragment.Sponsor.SponsorFragments> {
    val RESPONSE_NAMES: List<String> = listOf("__typename")

    override fun a(writer: f_2, customScalarAdapters: u_2,
        value: JalleNiaFragment.Sponsor.SponsorFragments) {
      SponsorAdapter.a(writer, customScalarAdapters, value.sponsorFragment)
    }

    override fun b(reader: e_2, customScalarAdapters: u_2):
        JalleNiaFragment.Sponsor.SponsorFragments {
      var typename: String? = null
      while (true) {
        when (reader.S0(RESPONSE_NAMES)) {
          0 -> typename = b_2.a.b(reader, customScalarAdapters)
          else -> break
        }
      }
      // Same check at the fragment level, on the key read again after the outer G().
      if (typename == null) {
        throw IllegalStateException("__typename was not found")
      }
      reader.G()
      val sponsorFragment = SponsorAdapter.b(reader, customScalarAdapters)

      return JalleNiaFragment.Sponsor.SponsorFragments(sponsorFragment)
    }
  }
}
