/*
 * Holds an optional pod index and ad position, equal when both match, including nulls.
 */
package app.playback3

class AdPodInfo(
    val index: Int?,
    val adPosition: Int?
) {

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is AdPodInfo) return false

        if (index != other.index) return false
        if (adPosition != other.adPosition) return false

        return true
    }

    /**
     * Null counts as 0, so (null, null) and (0, null) both hash to 0 though unequal; (1, null)
     * gives 31.
     */
    override fun hashCode(): Int {
        var result = index?.hashCode() ?: 0
        result = 31 * result + (adPosition?.hashCode() ?: 0)
        return result
    }

    override fun toString(): String {
        return "AdPodInfo(index=$index, adPosition=$adPosition)"
    }
}
