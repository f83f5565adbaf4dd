package app.forecast3

import e4.k_2
import v1.u_2
import v1.x_2

class SearchButtonSemantics(
    private val label: String,
    private val callbacks: k_2
) : (x_2) -> Unit {

    /**
     * Uses a fixed tag, plus the label paired with the location search action.
     */
    override fun invoke(semantics: x_2) {
        u_2.j(semantics, "tag_location_search_button")
        u_2.e(semantics, label, OpenLocationSearchAction(callbacks))
    }
}
