/*
 * Holds the two settings-screen navigation arguments and moves them in and out of a Bundle or a
 * SavedStateHandle under the keys "screen" and "forceSimpleBackButtonTitle". Both readers fall
 * back to the constructor defaults when a key is absent, so an empty Bundle yields screen
 * "settings_root" and false. A present key wins even when its value is null for screen.
 */
package dk.tallazo.android.stormgeo.feature.settings

import android.os.Bundle
import androidx.lifecycle.SavedStateHandle
import androidx.navigation.NavArgs

/**
 * These defaults match the fallbacks used by fromBundle and fromSavedStateHandle.
 */
data class SettingsFragmentArgs(val screen: String? = "settings_root", val forceSimpleBackButtonTitle: Boolean = false) : NavArgs {
  fun toBundle(): Bundle {
    val result = Bundle()
    result.putString("screen", this.screen)
    result.putBoolean("forceSimpleBackButtonTitle", this.forceSimpleBackButtonTitle)
    return result
  }

  fun toSavedStateHandle(): SavedStateHandle {
    val result = SavedStateHandle()
    result.set("screen", this.screen)
    result.set("forceSimpleBackButtonTitle", this.forceSimpleBackButtonTitle)
    return result
  }

  companion object {
    @JvmStatic
    fun fromBundle(bundle: Bundle): SettingsFragmentArgs {
      // Set before any read so the bundle unparcels with this class's loader.
      bundle.classLoader = SettingsFragmentArgs::class.java.classLoader
      val __screen : String?
      if (bundle.containsKey("screen")) {
        // A key mapped to null gives null here, not the "settings_root" default.
        __screen = bundle.getString("screen")
      } else {
        __screen = "settings_root"
      }
      val __forceSimpleBackButtonTitle : Boolean
      if (bundle.containsKey("forceSimpleBackButtonTitle")) {
        // getBoolean returns false when the stored value is not a boolean.
        __forceSimpleBackButtonTitle = bundle.getBoolean("forceSimpleBackButtonTitle")
      } else {
        __forceSimpleBackButtonTitle = false
      }
      return SettingsFragmentArgs(__screen, __forceSimpleBackButtonTitle)
    }

    @JvmStatic
    fun fromSavedStateHandle(savedStateHandle: SavedStateHandle): SettingsFragmentArgs {
      val __screen : String?
      if (savedStateHandle.contains("screen")) {
        __screen = savedStateHandle["screen"]
      } else {
        __screen = "settings_root"
      }
      val __forceSimpleBackButtonTitle : Boolean?
      if (savedStateHandle.contains("forceSimpleBackButtonTitle")) {
        __forceSimpleBackButtonTitle = savedStateHandle["forceSimpleBackButtonTitle"]
        // Unlike screen, a stored null is rejected: a handle with "forceSimpleBackButtonTitle" set
        // to null throws IllegalArgumentException.
        if (__forceSimpleBackButtonTitle == null) {
          throw IllegalArgumentException("Argument \"forceSimpleBackButtonTitle\" of type boolean does not support null values")
        }
      } else {
        __forceSimpleBackButtonTitle = false
      }
      return SettingsFragmentArgs(__screen, __forceSimpleBackButtonTitle)
    }
  }
}
