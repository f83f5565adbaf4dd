package app.weather

import c7.e_2
import c7.f_2
import app.store.a_2
import app.store.b_2
import app.store.u_2

/**
 * Writes __typename once; ComparisonFragmentsAdapter adds no key of its own and only delegates to
 * ForecastDataAdapter.
 */
object ComparisonAdapter : a_2<ForecastFragment.Comparison> {
  val RESPONSE_NAMES: List<String> = listOf("__typename")

  override fun a(writer: f_2, customScalarAdapters: u_2,
      value: ForecastFragment.Comparison) {
    writer.c1("__typename")
    b_2.a.a(writer, customScalarAdapters, value.__typename)
    ComparisonFragmentsAdapter.a(writer, customScalarAdapters, value.fragments)
  }

  override fun b(reader: e_2, customScalarAdapters: u_2):
      ForecastFragment.Comparison {
    var typename: String? = null
    while (true) {
      // Only index 0 is read; any other result ends the loop.
      when (reader.S0(RESPONSE_NAMES)) {
        0 -> typename = b_2.a.b(reader, customScalarAdapters)
        else -> break
      }
    }
    // A missing __typename fails the whole Comparison, which ForecastFragment requires to be
    // non-null.
    if (typename == null) {
      throw IllegalStateException("__typename was not found")
    }
    // G() must stay after the typename loop and before the fragment adapter reads.
    reader.G()
    val fragments = ComparisonFragmentsAdapter.b(reader, customScalarAdapters)

    return ForecastFragment.Comparison(typename, fragments)
  }

  object ComparisonFragmentsAdapter : a_2<ForecastFragment.Comparison.Fragments> {
    val RESPONSE_NAMES: List<String> = listOf("__typename")

    override fun a(writer: f_2, customScalarAdapters: u_2,
        value: ForecastFragment.Comparison.Fragments) {
      ForecastDataAdapter.a(writer, customScalarAdapters, value.comparisonFragment)
    }

    override fun b(reader: e_2, customScalarAdapters: u_2):
        ForecastFragment.Comparison.Fragments {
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
      val comparisonFragment = ForecastDataAdapter.b(reader, customScalarAdapters)

      return ForecastFragment.Comparison.Fragments(comparisonFragment)
    }
  }
}
