package app.language

/**
 * Decides whether a language matches.
 */

sealed class LanguageFilter {
    abstract fun matches(language: String?): Boolean

    /**
     * Matches only the given [language].
     */

    data class Language(val language: String): LanguageFilter() {
        override fun matches(language: String?): Boolean {
            // The comparison is exact and case-sensitive, so "en" does not match "EN".
            return this.language == language
        }
    }

    /**
     * Matches every language.
     */

    object AnyLanguage : LanguageFilter() {
        override fun matches(language: String?): Boolean {
            // The argument is ignored; every string matches, including an empty one.
            return true
        }
    }
}
