/*
 * Reads orientation as an Int through its string form; null or non-numeric values become null.
 */
package app.mappers

import app.model.Exif as ExifInfo
import app.weather.ImageExifFragment

class WidgetValueMapper {
    fun map(fragment: ImageExifFragment): ExifInfo {
        return ExifInfo(
            orientation = fragment.orientation?.toString()?.let {
                it.toIntOrNull()
            }
        )
    }
}
