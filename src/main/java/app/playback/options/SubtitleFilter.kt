/*
 * Decides which subtitle tracks pass by checking whether each track is embedded and what its
 * language is.
 */
package app.playback.options

import app.language.LanguageFilter
import app.language.LanguageFilter.AnyLanguage

sealed class SubtitleFilter: PlayerSetting {
    abstract fun allows(isEmbedded: Boolean, language: String?): Boolean

    data class Translation(
        val language: LanguageFilter = AnyLanguage,
    ) : SubtitleFilter() {
        /**
         * An embedded track is rejected before the language filter is consulted, so only external
         * tracks with a matching language pass.
         */
        override fun allows(isEmbedded: Boolean, language: String?): Boolean =
            !isEmbedded && this.language.matches(language)
    }

    object AcceptAllFilter : SubtitleFilter() {
        /**
         * Accepts every track regardless of embedding or language, including a null language.
         */
        override fun allows(isEmbedded: Boolean, language: String?): Boolean = true
    }
}
