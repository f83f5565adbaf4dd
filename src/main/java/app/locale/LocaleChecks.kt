package app.locale

import java.util.Locale

/** True for the Norwegian languages (Bokmål, Nynorsk and the generic tag). */
val Locale.isNorwegian: Boolean
    get() = language in setOf("nb", "nn", "no")
