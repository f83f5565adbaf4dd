package app.authnavigation

import android.os.Parcelable
import app.authui.events.AuthUiEvent

/**
 * A screen's result paired with the data that the next screen gets as its "parcel" argument.
 */
data class AuthEvent(val event: AuthUiEvent, val parcelable: Parcelable?)
