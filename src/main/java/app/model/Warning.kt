/*
 * Describes a warning whose display message joins description, consequence and advice.
 */
package app.model

import app.weather.model.Color2
import app.weather.model.WarningType

data class Warning(
    val levelColor: Color2 = Color2.YELLOW,
    val name: String,
    val description: String,
    val advice: String?,
    val consequence: String?,
    val type: WarningType,
    val url: String? = null
) {
    /**
     * Built once on first access and then cached. Null or blank parts are skipped, so an empty
     * consequence yields the description, a blank line, then the advice. As a body property, it is
     * not part of equals or copy.
     */
    val message by lazy {
        buildString {
            append(description)

            if (!consequence.isNullOrBlank()) {
                append("\n\n")
                append(consequence)
            }

            if (!advice.isNullOrBlank()) {
                append("\n\n")
                append(advice)
            }
        }
    }
}
