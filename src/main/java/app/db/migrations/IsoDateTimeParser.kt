package app.db.migrations

import java.time.OffsetDateTime
import java.time.format.DateTimeFormatter

/**
 * Parses ISO-8601 date-times with an offset; a null input gives null.
 */
object IsoDateTimeParser {
  val ISO_FORMATTER: DateTimeFormatter = DateTimeFormatter.ISO_OFFSET_DATE_TIME

  /**
   * Input with no offset, or otherwise malformed, throws DateTimeParseException rather than
   * returning null.
   */
  fun parseOffsetDateTime(dateTimeString: String?): OffsetDateTime? =
      dateTimeString?.let { ISO_FORMATTER.parse(it, OffsetDateTime::from) }
}
