/*
 * Serializable photo contest image details, with each field defaulting to an empty string when
 * absent.
 */
package dk.tallazo.android.stormgeo.data.model

import kotlinx.serialization.Serializable
import kotlinx.serialization.Transient

/**
 * Transient keeps playAuthHeader out of serialized output.
 */
@Serializable
data class PhotoContestImageMetaData(
  val title: String = "",
  val description: String = "",
  val place: String = "",
  val name: String = "",
  val email: String = "",
  val phone: String = "",
  @Transient
  val playAuthHeader: String = ""
)
