/*
 * Holds a winning image entry: the required fields are date, theme, title and url. Author,
 * description, the alternate image URLs and the exif data are optional.
 */
package app.weather

import com.apollographql.apollo3.api.Fragment
import java.time.LocalDate

data class WinnerFragment(
    val author: String?,
    val date: LocalDate,
    val description: String?,
    val theme: String,
    val title: String,
    val url: String,
    val urlLarge: String?,
    val urlPreview: String?,
    val urlThumb: String?,
    val exif: Exif?,
    ) : Fragment.Data {

    /**
     * When exif data is present, it is reached through its typename and the ImageExifFragment
     * inside Fragments.
     */
    data class Exif(
        val __typename: String,
        val fragments: Fragments,
    ) {
        data class Fragments(
            val imageExifFragment: ImageExifFragment,
        )
    }
}
