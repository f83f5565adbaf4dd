package app.profiles2

import analytics.ScreenInfo

internal enum class ProfilesScreen(override val screen: String) : ScreenInfo {

    /**
     * Each entry exposes its display name string through screen.
     */
    PROFILES_PICKER("Acme - Profile Picker"),
    PROFILES_EDITOR("Acme - Profile Editor")
}
