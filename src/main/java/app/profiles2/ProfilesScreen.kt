/*
 * Screen names for the profile picker and editor, reported through getScreen for ScreenInfo.
 */
package app.profiles2

import analytics.ScreenInfo

internal enum class ProfilesScreen(private val screen: String) : ScreenInfo {

    PROFILES_PICKER("Acme - Profile Picker"),
    PROFILES_EDITOR("Acme - Profile Editor");

    override fun getScreen(): String = screen
}
