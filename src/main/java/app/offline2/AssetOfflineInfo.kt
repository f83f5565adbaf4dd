/*
 * Implements AssetInfoContract with no fields at all. Any two instances are equal, and toString
 * returns fixed text that lists every property as null.
 */
package app.offline2

import app.playback2.AssetInfoContract

class AssetOfflineInfo : AssetInfoContract {

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is AssetOfflineInfo) return false
        return true
    }

    // No state is compared, so every instance shares one hash
    override fun hashCode(): Int = javaClass.hashCode()

    override fun toString(): String =
        "AssetOfflineInfo(offlineKey=null, offlinePath=null, offlineRepresentations=null, expiration=null, playbackInfoItem=null)"
}
