package app.factory2

import java.util.Locale

/** The locale the app formats dates and texts in: the device's current one. */
object LocaleProvider {
    val locale: Locale get() = Locale.getDefault()

    fun getCurrentLocale(): Locale = locale

    /** A language the texts are written in, by its language tag. */
    enum class Language(val languageTag: String) { ENGLISH("en") }

    val ENGLISH = Language.ENGLISH
}
