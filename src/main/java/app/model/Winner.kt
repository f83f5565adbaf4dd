/*
 * One winning photo entry: url is required, while the large, preview and thumbnail URLs and exif
 * may be null.
 */
package app.model

import java.time.LocalDate

data class Winner(
    val author: String,
    val date: LocalDate,
    val description: String,
    val theme: String,
    val title: String,
    val url: String,
    val urlLarge: String?,
    val urlPreview: String?,
    val urlThumb: String?,
    val exif: Exif?,
)
