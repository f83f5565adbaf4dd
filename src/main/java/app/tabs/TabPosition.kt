/*
 * Describes a tab's horizontal span by its left edge and width, derives the right edge, and
 * compares by value.
 */
package app.tabs

import androidx.compose.ui.unit.Dp

class TabPosition(
    val left: Dp,
    val width: Dp,
) {

    /**
     * Computed on each read; for example, left 10.dp and width 52.dp give 62.dp.
     */
    val right: Dp
        get() = left + width

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is TabPosition) return false

        // Since right is derived, checking left and width covers it.
        if (left != other.left) return false
        if (width != other.width) return false

        return true
    }

    override fun hashCode(): Int {
        var result = left.hashCode()
        result = 31 * result + width.hashCode()
        return result
    }

    override fun toString(): String {
        return "TabPosition(left=${this.left}, " +
                "right=${this.right}, " +
                "width=${this.width})"
    }


}
