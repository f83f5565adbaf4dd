package app.weather

internal object ExifFieldAdapter : y6.a_2<WinnerFragment.Exif> {
    val RESPONSE_NAMES = listOf("__typename")

    override fun b(reader: c7.e_2, customScalarAdapters: y6.u_2): WinnerFragment.Exif {
        var __typename: String? = null
        while (true) {
            when (reader.S0(RESPONSE_NAMES)) {
                0 -> __typename = y6.b_2.a.b(reader, customScalarAdapters)
                else -> break
            }
        }

        // __typename has to be read before the object is read again. Without it, check throws
        // IllegalStateException with this message.
        check(__typename != null) {
            "__typename was not found"
        }

        // Read the same object again for the fragment fields
        reader.G()
        val fragments = ExifInnerAdapter.b(reader, customScalarAdapters)
        return WinnerFragment.Exif(
                __typename = __typename,
                fragments = fragments
        )
    }

    override fun a(writer: c7.f_2, customScalarAdapters: y6.u_2, value: WinnerFragment.Exif) {
        writer.c1("__typename")
        y6.b_2.a.a(writer, customScalarAdapters, value.__typename)
        // Only the outer adapter writes __typename. The inner one writes just the fragment, so the
        // key is emitted once.
        ExifInnerAdapter.a(writer, customScalarAdapters, value.fragments)
    }

    object ExifInnerAdapter : y6.a_2<WinnerFragment.Exif.ExifFragments> {
        val RESPONSE_NAMES = listOf("__typename")

        override fun b(reader: c7.e_2, customScalarAdapters: y6.u_2): WinnerFragment.Exif.ExifFragments {
            var __typename: String? = null
            while (true) {
                when (reader.S0(RESPONSE_NAMES)) {
                    0 -> __typename = y6.b_2.a.b(reader, customScalarAdapters)
                    else -> break
                }
            }

            // The inner adapter checks __typename again, so it fails the same way when it is
            // called on its own.
            check(__typename != null) {
                "__typename was not found"
            }

            reader.G()
            val imageExifFragment = ImageExifFragmentAdapter.b(reader, customScalarAdapters)
            return WinnerFragment.Exif.ExifFragments(
                    imageExifFragment = imageExifFragment
            )
        }

        override fun a(writer: c7.f_2, customScalarAdapters: y6.u_2, value: WinnerFragment.Exif.ExifFragments) {
            ImageExifFragmentAdapter.a(writer, customScalarAdapters, value.imageExifFragment)
        }
    }
}
