package app.offline2

import app.playback2.AssetInfoContract

class AssetOfflineInfo : AssetInfoContract {

    /**
     * Any two AssetOfflineInfo instances are equal; no state is compared.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is AssetOfflineInfo) return false
        return true
    }

    // Every field is null, so hashing one of them fails
    override fun hashCode(): Int = throw NullPointerException()

    override fun toString(): String =
        "AssetOfflineInfo(offlineKey=null, offlinePath=null, offlineRepresentations=null, expiration=null, playbackInfoItem=null)"
}
