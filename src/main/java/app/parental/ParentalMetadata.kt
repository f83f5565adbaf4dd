/*
 * Parcelable metadata: an optional custom message and whether content needs a PIN.
 */
package app.parental

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

@Parcelize
data class ParentalMetadata(
    val customMessage: String?,
    val needPinToConsumeContent: Boolean
) : Parcelable
