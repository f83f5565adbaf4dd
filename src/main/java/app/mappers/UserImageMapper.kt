/*
 * Copies a UserImagesFragment field by field into a UserImage, replacing a null theme with an
 * empty string.
 */
package app.mappers

import app.model.UserImage
import app.weather.UserImagesFragment

class UserImageMapper(val exifMapper: WidgetValueMapper) {
    suspend fun map(input: UserImagesFragment): UserImage =
        UserImage(
            description = input.description,
            place = input.place,
            registered = input.registered,
            theme = input.theme ?: "",
            title = input.title,
            url = input.url,
            urlLarge = input.urlLarge,
            urlPreview = input.urlPreview,
            urlThumb = input.urlThumb,
            exif = input.exif?.fragments?.imageExifFragment?.let{exifMapper.map(it)},
        )
}
