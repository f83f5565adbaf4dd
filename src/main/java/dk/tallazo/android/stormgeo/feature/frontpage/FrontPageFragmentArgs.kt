/*
 * Holds the front page's navigation arguments and converts them to and from a Bundle or a
 * SavedStateHandle, using the same three keys in both. A missing location id becomes -1, and a
 * missing notification type or forecast date becomes null. Because these defaults are also what
 * gets written, a round trip of a default instance gives an equal object.
 */
package dk.tallazo.android.stormgeo.feature.frontpage

import android.os.Bundle
import androidx.lifecycle.SavedStateHandle
import androidx.navigation.NavArgs

data class FrontPageFragmentArgs(
    val initialLocationId: Long = -1L,
    val notificationType: String? = null,
    val forecastDate: String? = null
) : NavArgs {
    /**
     * All three keys are always written, null strings included, so fromBundle later finds every
     * key present.
     */
    fun toBundle(): Bundle = Bundle().apply {
        putLong("initial_location_id", this@FrontPageFragmentArgs.initialLocationId)
        putString("notification_type", this@FrontPageFragmentArgs.notificationType)
        putString("forecast_date", this@FrontPageFragmentArgs.forecastDate)
    }

    fun toSavedStateHandle(): SavedStateHandle = SavedStateHandle().apply {
        set("initial_location_id", this@FrontPageFragmentArgs.initialLocationId)
        set("notification_type", this@FrontPageFragmentArgs.notificationType)
        set("forecast_date", this@FrontPageFragmentArgs.forecastDate)
    }

    companion object {
        @JvmStatic
        fun fromBundle(bundle: Bundle): FrontPageFragmentArgs {
            // Set before any read so that parcelled values in the bundle are unpacked with this
            // class's loader.
            bundle.classLoader = FrontPageFragmentArgs::class.java.classLoader
            val initialLocationId = when {
                bundle.containsKey("initial_location_id") -> bundle.getLong("initial_location_id")
                else -> -1L
            }
            val notificationType = when {
                bundle.containsKey("notification_type") -> bundle.getString("notification_type")
                else -> null
            }
            val forecastDate = when {
                bundle.containsKey("forecast_date") -> bundle.getString("forecast_date")
                else -> null
            }
            return FrontPageFragmentArgs(initialLocationId, notificationType, forecastDate)
        }

        @JvmStatic
        fun fromSavedStateHandle(savedStateHandle: SavedStateHandle): FrontPageFragmentArgs {
            val initialLocationId : Long = when {
                // A key that is present but holds null is rejected, because the id is a non-null
                // Long. An absent key gives the -1 default instead.
                savedStateHandle.contains("initial_location_id") -> savedStateHandle.get<Long>("initial_location_id") ?: throw IllegalArgumentException("Argument \"initial_location_id\" of type long does not support null values")
                else -> -1L
            }
            val notificationType : String? = when {
                // Unlike the id, a stored null is accepted here and kept as null.
                savedStateHandle.contains("notification_type") -> savedStateHandle.get<String?>("notification_type")
                else -> null
            }
            val forecastDate : String? = when {
                savedStateHandle.contains("forecast_date") -> savedStateHandle.get<String?>("forecast_date")
                else -> null
            }
            return FrontPageFragmentArgs(initialLocationId, notificationType, forecastDate)
        }
    }
}
