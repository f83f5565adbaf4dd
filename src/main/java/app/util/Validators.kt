/*
 * Checks form input for emptiness, email format against Android's EMAIL_ADDRESS pattern, and
 * phones of eight digits starting with 9 or 4.
 */
package app.util

import android.util.Patterns
import java.util.regex.Pattern

class Validators {
    companion object {
        val PHONE_PATTERN by lazy {
            return@lazy Pattern.compile("^[94][0-9]{7}$")
        }
    }

    /**
     * Whitespace-only text is not blank; only null or empty text is.
     */
    fun isBlank(text: String?) = text?.isEmpty() ?: true

    fun isInvalidEmail(email : String) = !Patterns.EMAIL_ADDRESS.matcher(email).matches()

    fun isInvalidPhone(phone : String) = !PHONE_PATTERN.matcher(phone).matches()
}
