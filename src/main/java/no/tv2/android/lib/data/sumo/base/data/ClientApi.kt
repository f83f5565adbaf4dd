/*
 * Serializable, parcelable holder for an optional viewing session string.
 */
package no.tv2.android.lib.data.sumo.base.data

import android.os.Parcelable
import kotlinx.parcelize.Parcelize
import kotlinx.serialization.Serializable

@Serializable
@Parcelize
data class ClientApi(
  val viewingSession: String? = null
): Parcelable
