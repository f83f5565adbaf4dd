package app.authui

import android.content.Context
import dk.tallazo.android.stormgeo.R

/**
 * The sign-in screens' texts, read from the app's resources through context. Its getters come
 * with those screens.
 */
class AuthLabelsProvider(val context: Context) {
    /** The registration's marketing consent (its check box). */
    fun getConsentText(): String = context.getString(R.string.registration_consent)
}
