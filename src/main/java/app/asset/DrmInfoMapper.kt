/*
 * Turns a Drm entry into a DefaultPlaybackLicense, keeping URL and headers and mapping the type
 * and provider strings to integer codes regardless of letter case.
 */
package app.asset

import app.playback2.DefaultPlaybackLicense
import app.playback2.PlaybackLicense
import no.tv2.android.lib.data.sumo.playback.model.Drm
import java.util.Locale

class DrmInfoMapper {

    fun toLicense(drm: Drm): PlaybackLicense {
        return DefaultPlaybackLicense(
            drm.url,
            parseDrmType(drm.type),
            parseProvider(drm.provider),
            drm.headers
        )
    }

    /**
     * Any unlisted type falls to 4, so "widevine" gives 2 but "clearkey" gives 4.
     */
    fun parseDrmType(type: String): Int {
        return when (type.uppercase(Locale.ROOT)) {
            "WIDEVINE" -> 2
            "PLAYREADY" -> 3
            "FAIRPLAY" -> 1
            else -> 4
        }
    }

    private fun parseProvider(providerType: String): Int {
        return when (providerType.uppercase(Locale.ROOT)) {
            "VIMOND" -> 1
            "CASTLABS" -> 2
            else -> {
                3
            }
        }
    }
}
