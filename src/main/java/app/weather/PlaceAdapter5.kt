package app.weather

import c7.e_2
import c7.f_2
import app.store.a_2
import app.store.b_2
import app.store.u_2

/**
 * Writes __typename once at this level; PlaceFragmentsAdapter adds no key of its own and only
 * delegates to PrizeFragmentAdapter.
 */
object PlaceAdapter5 : a_2<JalleNiaFragment.Prize> {
  val RESPONSE_NAMES: List<String> = listOf("__typename")

  override fun a(writer: f_2, customScalarAdapters: u_2,
      value: JalleNiaFragment.Prize) {
    writer.c1("__typename")
    b_2.a.a(writer, customScalarAdapters, value.typename)
    PlaceFragmentsAdapter.a(writer, customScalarAdapters, value.fragments)
  }

  override fun b(reader: e_2, customScalarAdapters: u_2):
      JalleNiaFragment.Prize {
    var typename: String? = null
    while (true) {
      // Only index 0 is read; any other result ends the loop.
      when (reader.S0(RESPONSE_NAMES)) {
        0 -> typename = b_2.a.b(reader, customScalarAdapters)
        else -> break
      }
    }
    if (typename == null) {
      throw IllegalStateException("__typename was not found")
    }
    // Keep this order: __typename first, then G(), then the fragment reader.
    reader.G()
    val fragments = PlaceFragmentsAdapter.b(reader, customScalarAdapters)

    return JalleNiaFragment.Prize(typename, fragments)
  }

  object PlaceFragmentsAdapter : a_2<JalleNiaFragment.Prize.PrizeFragments> {
    val RESPONSE_NAMES: List<String> = listOf("__typename")

    override fun a(writer: f_2, customScalarAdapters: u_2,
        value: JalleNiaFragment.Prize.PrizeFragments) {
      PrizeFragmentAdapter.a(writer, customScalarAdapters, value.prizeFragment)
    }

    override fun b(reader: e_2, customScalarAdapters: u_2):
        JalleNiaFragment.Prize.PrizeFragments {
      // Reads __typename again after the outer G() call; a missing value throws here too.
      var typename: String? = null
      while (true) {
        when (reader.S0(RESPONSE_NAMES)) {
          0 -> typename = b_2.a.b(reader, customScalarAdapters)
          else -> break
        }
      }
      if (typename == null) {
        throw IllegalStateException("__typename was not found")
      }
      reader.G()
      val prizeFragment = PrizeFragmentAdapter.b(reader, customScalarAdapters)

      return JalleNiaFragment.Prize.PrizeFragments(prizeFragment)
    }
  }
}
