/*
 * Profile analytics events, each returning its event name through getEvent. Only SELECTOR_SHOWN
 * sets action and category; the others keep empty strings. No entry sets labelKey, so it stays
 * null.
 */
package app.profiles2

import analytics.EventInfo

internal enum class ProfilesAnalyticsEvent(
    private val eventName: String,
    val action: String = "",
    val category: String = "",
    val labelKey: String? = null
) : EventInfo {
    SELECTOR_SHOWN(
        eventName = "profiles_profile_selector_displayed",
        action = "Profiles",
        category = "Profile Selector Displayed"
    ),
    NEW_PROFILE_ADD("profiles_add_new_profile"),
    NEW_PROFILE_ABORTED("profiles_add_new_profile_aborted"),
    NEW_PROFILE_CREATED("profiles_profile_created"),
    DELETE_PROFILE("profiles_delete_profile"),
    SELECT_PROFILE("profiles_select_profile"),
    UPDATE_PROFILE("profile_update");

    override fun getEvent(): String {
        return eventName
    }
}
