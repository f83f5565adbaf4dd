/*
 * Immutable image record: url is required, while the large, preview and thumbnail URLs and exif
 * may be null.
 */
package app.model

import java.time.OffsetDateTime

data class UserImage(
    val description: String,
    val place: String,
    val registered: OffsetDateTime,
    val theme: String,
    val title: String,
    val url: String,
    val urlLarge: String?,
    val urlPreview: String?,
    val urlThumb: String?,
    val exif: Exif?
)
