/*
 * Carries optional player metadata for a playback, which is null when none is given.
 */
package app.playback.license

import no.tv2.android.lib.data.sumo.metadata.data.ApiPlayerMetadata

data class PlaybackMetaInfo(
    val playerMetadata: ApiPlayerMetadata? = null
)
