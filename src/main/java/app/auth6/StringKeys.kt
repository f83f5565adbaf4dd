package app.auth6

import androidx.annotation.StringRes
import dk.tallazo.android.stormgeo.R
import strings.StringProvider

/** The texts AuthPinViewModel asks the string provider for, by key. */
object StringKeys {
    @StringRes val loginPinUnexpectedError = R.string.login_pin_unexpected_error
    @StringRes val nErrUnexpected = R.string.n_err_unexpected
}

/** A text by its key (StringKeys); null when the provider has none. */
fun StringProvider.getText(@StringRes key: Int): String? = runCatching { getString(key) }.getOrNull()
