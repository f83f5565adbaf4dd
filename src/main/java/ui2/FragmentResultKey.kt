/*
 * Names each fragment-result channel with a fixed request key. A sender and a listener that use
 * the same object meet on the same FragmentManager result slot, so every object's key must stay
 * distinct from the others'.
 */
package ui2

sealed class FragmentResultKey(val requestKey: String) {

    /**
     * Returns the same fixed pair for every subclass; requestKey is not used here.
     */
    fun defaultResultPair(): Pair<String, Any> =
        "result_key" to "result_value_ok"

    object SettingsResultKey : FragmentResultKey(
        requestKey = "fragment_result_settings_result_key"
    )

    object SearchLocationResultKey : FragmentResultKey(
        requestKey = "fragment_result_search_location_selected_result_key"
    )

    object LocationsModifiedResultKey : FragmentResultKey(
        requestKey = "fragment_result_locations_have_been_modified_result_key"
    )

    object ThemeModifiedResultKey : FragmentResultKey(
        requestKey = "fragment_result_theme_has_been_modified_result_key"
    )

    object TableTypeModifiedResultKey : FragmentResultKey(
        requestKey = "fragment_result_table_type_has_been_modifier_result_key"
    )

    object FeatureModifiedResultKey : FragmentResultKey(
        requestKey = "fragment_result_feature_has_been_modified_result_key"
    )
}
