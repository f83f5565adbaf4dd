/*
 * Holds the search screen's three navigation arguments and converts them to and from a Bundle or a
 * SavedStateHandle. Both writers store every field under the keys "invoker_id", "mode" and
 * "widgetId". Both readers fall back to the constructor defaults for any missing key, so a round
 * trip gives back an equal object.
 */
package dk.tallazo.android.stormgeo.feature.location.search

import android.os.Bundle
import androidx.lifecycle.SavedStateHandle
import androidx.navigation.NavArgs

/**
 * The defaults are no invoker, mode 0 and widget id -1. Both readers use these same values.
 */
data class SearchFragmentArgs(

    val invokerId: String? = null,

    val mode: Int = 0,

    val widgetId: Int = -1
) : NavArgs {
    @Suppress("CAST_NEVER_SUCCEEDS")
    fun toBundle(): Bundle {
        // Every field is written, including a null invokerId, so all three keys are always present
        // in the result.
        val __result = Bundle()
        __result.putString("invoker_id", this.invokerId)
        __result.putInt("mode", this.mode)
        __result.putInt("widgetId", this.widgetId)
        return __result
    }

    @Suppress("CAST_NEVER_SUCCEEDS")
    fun toSavedStateHandle(): SavedStateHandle {
        val __result = SavedStateHandle()
        __result["invoker_id"] = this.invokerId
        __result["mode"] = this.mode
        __result["widgetId"] = this.widgetId
        return __result
    }

    companion object {
        @JvmStatic
        fun fromBundle(bundle: Bundle): SearchFragmentArgs {
            // The class loader is set before any read, so the bundle unpacks its values with this
            // class's loader.
            bundle.setClassLoader(SearchFragmentArgs::class.java.classLoader)
            val __invokerId : String?
            if (bundle.containsKey("invoker_id")) {
                __invokerId = bundle.getString("invoker_id")
            } else {
                __invokerId  = null
            }
            val __mode : Int
            if (bundle.containsKey("mode")) {
                // A missing key gives 0, so an empty bundle yields SearchFragmentArgs(null, 0,
                // -1).
                __mode = bundle.getInt("mode")
            } else {
                __mode = 0
            }
            val __widgetId : Int
            if (bundle.containsKey("widgetId")) {
                __widgetId = bundle.getInt("widgetId")
            } else {
                __widgetId = -1
            }
            return SearchFragmentArgs(__invokerId, __mode, __widgetId)
        }

        @JvmStatic
        fun fromSavedStateHandle(savedStateHandle: SavedStateHandle): SearchFragmentArgs {
            val __invokerId : String?
            if (savedStateHandle.contains("invoker_id")) {
                // A stored null is accepted here because invokerId is nullable, unlike the two Int
                // arguments below.
                __invokerId = savedStateHandle["invoker_id"]
            } else {
                __invokerId  = null
            }
            val __mode : Int?
            if (savedStateHandle.contains("mode")) {
                __mode = savedStateHandle["mode"]
                // A key that exists but maps to null throws. Only an absent key falls back to 0.
                if (__mode == null) {
                    throw IllegalArgumentException("Argument \"mode\" of type integer does not support null values")
                }
            } else {
                __mode = 0
            }
            val __widgetId : Int?
            if (savedStateHandle.contains("widgetId")) {
                __widgetId = savedStateHandle["widgetId"]
                if (__widgetId == null) {
                    throw IllegalArgumentException("Argument \"widgetId\" of type integer does not support null values")
                }
            } else {
                __widgetId = -1
            }
            return SearchFragmentArgs(__invokerId, __mode, __widgetId)
        }
    }
}
