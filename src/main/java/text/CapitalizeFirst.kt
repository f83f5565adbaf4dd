package text

/** The text with its first character in title case (in the device's locale). */
fun String.capitalizeFirst(): String = replaceFirstChar { it.titlecase() }
