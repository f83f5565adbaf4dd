/*
 * Wraps an optional expiry timestamp as asset information, comparing and hashing instances by that
 * timestamp alone.
 */
package app.offline

import app.playback2.AssetInfoContract
import java.time.OffsetDateTime

class DownloadInfo2 constructor
    (
    val expires: OffsetDateTime?,
) : AssetInfoContract {
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is DownloadInfo2) return false
        if (expires != other.expires) return false
        return true
    }

    override fun hashCode(): Int {
        // A null expiry hashes to 0, and two null expiries compare equal.
        return expires?.hashCode() ?: 0
    }

    override fun toString(): String {
        return "DownloadInfo(expires=$expires)"
    }
}
