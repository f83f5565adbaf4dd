package app.weather

internal object PrizeFragmentAdapter : y6.a_2<PrizeFragment> {
    val RESPONSE_NAMES = listOf("description", "imageURL")

    override fun b(reader: c7.e_2, customScalarAdapters: y6.u_2): PrizeFragment {
        var description: String? = null
        var imageURL: String? = null

        while (true) {
            when (reader.S0(RESPONSE_NAMES)) {
                0 -> description = y6.b_2.a.b(reader, customScalarAdapters)
                1 -> imageURL = y6.b_2.i.b(reader, customScalarAdapters)
                else -> break
            }
        }
        // description is required, so !! throws NullPointerException if it was never read.
        // imageURL stays null when absent.
        return PrizeFragment(
                description = description!!,
                imageURL = imageURL
        )
    }

    override fun a(writer: c7.f_2, customScalarAdapters: y6.u_2, value: PrizeFragment) {
        writer.c1("description")
        y6.b_2.a.a(writer, customScalarAdapters, value.description)
        writer.c1("imageURL")
        y6.b_2.i.a(writer, customScalarAdapters, value.imageURL)
    }
}
