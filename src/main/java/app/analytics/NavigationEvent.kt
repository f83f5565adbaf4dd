/*
 * Navigation analytics events whose getEvent returns the fixed event name. action and category
 * default to empty strings and labelKey to null.
 */
package app.analytics

import analytics.EventInfo

enum class NavigationEvent(
    private val event: String,
    val action: String? = "",
    val category: String? = "",
    val labelKey: String? = null
) : EventInfo {

    NATIVE_BACK_BUTTON_PRESSED(
        "navigation_native_back_button"
    );

    override fun getEvent(): String = event
}
