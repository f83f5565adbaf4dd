/*
 * Converts a WinnerFragment into a Winner, filling absent optional text with empty strings and
 * mapping exif data when present.
 */
package app.mappers

import app.model.Winner
import app.weather.WinnerFragment
import java.time.LocalDate

class WinnerMapper(
	private val exifMapper: WidgetValueMapper
) {
	suspend fun map(winnerFragment: WinnerFragment): Winner {
		// The date's toString must read as ISO yyyy-MM-dd text or LocalDate.parse throws, and exif
		// stays null when any link of its fragment chain is missing.
		return Winner(
			author = winnerFragment.author ?: "",
			date = LocalDate.parse(winnerFragment.date.toString()),
			description = winnerFragment.description ?: "",
			theme = winnerFragment.theme,
			title = winnerFragment.title,
			url = winnerFragment.url,
			urlLarge = winnerFragment.urlLarge ?: "",
			urlPreview = winnerFragment.urlPreview ?: "",
			urlThumb = winnerFragment.urlThumb ?: "",
			exif = winnerFragment.exif?.fragments?.imageExifFragment?.let { exifMapper.map(it) }
		)
	}
}
