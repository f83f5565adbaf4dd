/*
 * Binds a fixed index to a selection callback as a click handler.
 */
package app.forecast3

class IndexedClickAction(
    private val onSelect: (Int) -> Unit,
    private val index: Int
) {
    operator fun invoke() {
        onSelect(index)
    }
}
